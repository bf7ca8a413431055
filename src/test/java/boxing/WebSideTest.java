/*
 * Starts the web application from src/main/webapp in an embedded Jetty on a free local port, once
 * for the class. It then drives the servlets through RemoteHttpStub as the client does, checking
 * results through the stub and through RemoteResources and its SQL access. The tests cover saving
 * and loading a career, replaying stored fight states, creating and scoring a boxer, error
 * reports, refusal of a serialized class outside the accepted set, and a JSP page. Boxer ids share
 * a per-run prefix so repeated runs against the same database don't collide.
 */
package boxing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import boxing.history.HistoryMatch;
import boxing.ranking.RankPosition;
import boxing.server.RemoteHttpStub;
import boxing.server.RemoteResources;
import boxing.singleplayer.SinglePlayerBoxerInfo;

import java.awt.Color;
import java.io.File;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import net.seldario.base64.Base64;
import net.zenrito.logic.BoxerInfo;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** src/main/webapp in Jetty, spoken to through the client's stub as the single-player panel and the replay do. */
public class WebSideTest {

	static Server server;
	static String base;
	static RemoteHttpStub stub;
	/**
	 * "h7" plus up to eight digits of nanoTime; each test adds its own suffix such as "c", "l",
	 * "r", "s" or "t".
	 */
	static String prefix = "h7" + System.nanoTime() % 100000000;

	@BeforeClass
	public static void startJetty() throws Exception {
		// Port 0 lets the system choose a free port, read back from the connector.
		server = new Server(new InetSocketAddress("localhost", 0));
		// Adds annotation scanning to the default configuration list, placed before the
		// jetty-web.xml step.
		Configuration.ClassList.setServerDefault(server).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
				"org.eclipse.jetty.annotations.AnnotationConfiguration");
		// Served under /boxing, which is why base ends in /boxing/.
		server.setHandler(new WebAppContext("src/main/webapp", "/boxing"));
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/boxing/";
		stub = new RemoteHttpStub(base);
	}

	@AfterClass
	public static void stopJetty() throws Exception {
		server.stop();
	}

	/**
	 * Creates the boxer directly through RemoteResources rather than the servlets, with name id +
	 * "name" and password "pw".
	 */
	static BoxerInfo boxer(String id) throws Exception {
		BoxerInfo info = new BoxerInfo();
		info.id = id;
		info.name = id + "name";
		info.password = "pw";
		info.color = "white";
		info.hairColor = "black";
		info.faceName = "head1";
		info.trunksColor = info.beltColor = info.shoeColor = Color.red;
		RemoteResources.createNewBoxer(info);
		return info;
	}

	@Test
	public void newCareerIsSavedAndLoaded() throws Exception {
		SinglePlayerGameDesc game = stub.getNewGame(null);
		// The computer boxers of a fresh game; adding the player makes the loaded game one larger.
		int computers = game.ratings.size();
		assertTrue(computers > 0);
		SinglePlayerBoxerInfo player = new SinglePlayerBoxerInfo(boxer(prefix + "c"));
		player.won = 3;
		game.ratings.addBoxerInfo(player);
		game.ratings.playerInfo = player;
		stub.saveSinglePlayerGame(null, game);

		SinglePlayerGameDesc loaded = stub.loadSinglePlayerGame(null, player.id);
		assertEquals(computers + 1, loaded.ratings.size());
		// The player's win count must survive the save and load through the servlets.
		assertEquals(3, loaded.ratings.getBoxerInfo(player.id).won);
	}

	@Test
	public void storedFightIsReplayed() throws Exception {
		// The id comes from the server, so the stored result and states use an id it handed out.
		int id = stub.getNextGameId(null);
		Result r = new Result();
		r.id = id;
		r.userLeft = r.username1 = boxer(prefix + "l").id;
		r.userRight = r.username2 = boxer(prefix + "r").id;
		r.result_type = FightResult.RESULT_TYPE_KO;
		r.round = 2;
		// Result and records are written directly, with empty rank positions, before the replay is
		// read through the stub.
		RemoteResources.updateRecords(id, new RankPosition(), new RankPosition(), r);
		byte[] states = { 1, 2, 3, 4 };
		RemoteResources.saveGameStates(id, Base64.encodeBytes(states));

		HistoryMatch match = stub.getHistoryMatch(id);
		// States are stored as base64 text and must come back as the same four bytes.
		assertArrayEquals(states, match.gamesStates);
		// boxer() named the left boxer prefix + "l" + "name".
		assertEquals(prefix + "lname", stub.getBoxerInfo(null, match.result.userLeft).name);
		assertEquals(2, stub.getResult(id).round);
	}

	@Test
	public void boxerIsCreatedLoadedAndScoredThroughTheServlets() throws Exception {
		BoxerInfo info = new BoxerInfo();
		info.id = info.name = prefix + "s";
		info.password = "pw";
		info.trunksColor = Color.red;
		stub.createNewBoxer(null, info);
		assertEquals(info.name, stub.getBoxerInfo(null, info.id).name);
		// The role is set in the table directly; getUserData must then read back 2.
		RemoteResources.sql().update("update boxers set role=2 where username=?", info.id);
		assertEquals(2, stub.getUserData(info.id).role);
		assertEquals(info.id, stub.loadPlayerInfo(null, info.id, "pw").id);
		assertNull(stub.loadPlayerInfo(null, info.id, "wrong"));

		Result r = new Result();
		r.userLeft = r.username1 = info.id;
		r.userRight = r.username2 = boxer(prefix + "t").id;
		r.result_type = FightResult.RESULT_TYPE_KO;
		r.rank_id = "oba";
		int id = stub.getNextGameId(null);
		// A knockout with this boxer as username1 and userLeft, on rank "oba", must add one win to
		// its record.
		stub.registerResult(null, id, r);
		assertEquals(1, stub.getBoxerInfo(null, info.id).won);
		assertEquals(info.id, stub.getResult(id).username1);
	}

	@Test
	public void errorReportIsWrittenToTheErrorDir() throws Exception {
		ErrorReport report = new ErrorReport();
		report.username = prefix;
		report.message = prefix + "failure";
		stub.saveErrorReport(report);
		boolean found = false;
		// Every file in the error directory is read, and the OR keeps found true once any of them
		// holds the message.
		for (File f : new File(RemoteResources.getErrorDir()).listFiles())
			found |= new String(Files.readAllBytes(f.toPath())).contains(report.message);
		assertTrue(found);
	}

	@Test
	public void classOutsideTheAllowListIsRefused() throws Exception {
		// A Serializable class from outside the accepted set; the servlet answers with the
		// exception text as a String instead of an object.
		Serializable[] foreign = { new scala.Some<String>(prefix) };
		String reply = (String) RemoteHttpStub.writeTo(null, "LoadSinglePlayerGame", foreign).readObject();
		assertTrue(reply, reply.contains("InvalidClassException: scala.Some; class not accepted"));
	}

	@Test
	public void velTagRendersItsBodyWithAPageAttribute() throws Exception {
		// The page is fetched over plain HTTP, and its rendered body must contain the expected
		// text.
		String page = new String(new URL(base + "vel.jsp").openStream().readAllBytes());
		assertTrue(page, page.contains("Champion: Sugar Ray Leonard, rounds: 1 2 3"));
	}
}
