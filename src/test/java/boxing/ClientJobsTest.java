package boxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TagClient.created;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import boxing.keyboard.DefaultConfiguration;
import boxing.keyboard.UserKeyboardConfiguration;
import boxing.memberships.MembershipFunctions;
import boxing.ranking.Rank;
import boxing.rooms.Room;
import mainserver.server.ServerDefinition;
import testsupport.TagClient;

/**
 * The client's jobs against the boxer server, headless: BoxingMain needs a Frame, so the test
 * stands where BoxingMain does, as the ProtocolHandler behind ServerConnection, client.xml's tag
 * handlers and ServerResponseHandler.
 */
public class ClientJobsTest {

	/**
	 * Port of the main server the connections log in to.
	 */
	static int port;
	static String server;
	/**
	 * A Vector, so listener calls adding events and waitFor's polling use synchronized methods on
	 * the same list.
	 */
	static List<String> events = new Vector<String>();
	/**
	 * Filled per test by connect and by the raw TagClient, emptied by closing each entry in
	 * close().
	 */
	List<AutoCloseable> open = new ArrayList<AutoCloseable>();

	/** Writes down what the connection reports, as BoxingMain receives it. */
	static ServerResponseHandler handler = new ServerResponseHandler();
	static {
		// Each callback records only what a test checks: an id, a room or rank id, a sender with
		// text, or a challenger.
		handler.addServerResponseListener(new ProtocolAdapter() {
			public void loginSuccesfull(Object id) {
				events.add("login " + id);
			}

			public void loginFailed() {
				events.add("login failed");
			}

			public void keysReceived(Map<String, String> keys) {
				events.add("keys");
			}

			public void serverReceived(ServerDefinition s) {
				events.add("server " + s.username);
			}

			public void roomsReceived(Vector rooms) {
				for (Object r : rooms)
					events.add("room " + ((Room) r).getName());
			}

			public void roomEntered(String id) {
				events.add("entered " + id);
			}

			public void ranksReceived(Vector ranks) {
				for (Object r : ranks)
					events.add("rank " + ((Rank) r).id);
			}

			public void messageRecevied(String from, String message) {
				events.add(from + "> " + message);
			}

			public void challengeReceived(String from, String action) {
				events.add("challenge " + from);
			}
		});
	}

	static String name(String prefix) {
		// For prefix "li" and nanoTime 123456789 this gives "h6li23456789"; the remainder keeps at
		// most eight digits.
		return "h6" + prefix + System.nanoTime() % 100000000;
	}

	@BeforeClass
	public static void registerGameServer() throws Exception {
		port = TagClient.renlaVia();
		server = TagClient.standInGameServer();
	}

	@After
	public void close() throws Exception {
		for (AutoCloseable c : open)
			c.close();
	}

	/** The connection as BoxingMain.logIn opens it. */
	ServerConnection connect(String name, String password) throws Exception {
		final ServerConnection conn = new ServerConnection(handler, name, password, "localhost", port);
		// Wrapped in a lambda so the @After method closes it with the rest.
		open.add(() -> conn.close());
		return conn;
	}

	ServerConnection loggedIn(String name) throws Exception {
		// Passwords follow the "pw" + name rule, matching the boxers made by created and the raw
		// login in the challenge test.
		ServerConnection conn = connect(name, "pw" + name);
		conn.login();
		waitFor("login " + name);
		return conn;
	}

	static void waitFor(String event) throws Exception {
		// Up to 100 checks 100 ms apart, about ten seconds; the failure message lists every event
		// seen so far.
		for (int i = 0; i < 100 && !events.contains(event); i++)
			Thread.sleep(100);
		assertTrue(event + " not in " + events, events.contains(event));
		// Only one occurrence is removed, so expecting the same event again waits for a new
		// report.
		events.remove(event);
	}

	@Test
	public void loginIsReportedWithTheKeysThatBuildTheMenu() throws Exception {
		String name = name("li");
		// The boxer must exist before logging in; what created returns is closed at once.
		created(name).close();
		loggedIn(name);
		waitFor("keys");
	}

	@Test
	public void wrongPasswordIsReportedAsRefused() throws Exception {
		String name = name("wp");
		created(name).close();
		connect(name, "wrong").login();
		waitFor("login failed");
	}

	@Test
	public void playerSetupBoxerIsCreatedAndLoggedIn() throws Exception {
		ClientBoxerInfo info = new ClientBoxerInfo();
		info.id = name("cb");
		info.name = "Screen " + info.id;
		info.password = "pwd";
		info.faceName = "head1";
		info.color = "white";
		info.hairColor = "brown";
		info.trunksColor = Color.yellow;
		// A connection without name or password can still create a boxer, and success is reported
		// as a login under the new id.
		connect(null, null).createNewBoxer(info);
		waitFor("login " + info.id);
	}

	@Test
	public void savedKeysAreRestoredAtTheNextLogin() throws Exception {
		String name = name("kb");
		created(name).close();
		ServerConnection conn = loggedIn(name);
		UserKeyboardConfiguration conf = new UserKeyboardConfiguration();
		// An arbitrary key code, checked again after the next login.
		conf.setUp(87);
		conn.saveKeyboardConfig(conf);
		// The server list reply comes on the same connection after the save and is awaited before
		// logging in again.
		conn.refreshServerList();
		waitFor("server " + server);
		// Resetting to the default means the assertion passes only if the second login restores
		// the saved key.
		Constants.setCurrentKeyConf(new DefaultConfiguration());
		loggedIn(name);
		waitFor("keys");
		assertEquals(87, Constants.getCurrentKeyConf().getUp());
	}

	@Test
	public void roomsAndRanksOfAServerAreListed() throws Exception {
		String name = name("ro");
		created(name).close();
		ServerConnection conn = loggedIn(name);
		// An empty server password; the room list reported afterwards must include "oba".
		conn.gotoServer(server, "");
		waitFor("room oba");
		conn.requestAllRanks();
		waitFor("rank oba");
	}

	@Test
	public void lobbyChatAndChallengeComeFromTheRoom() throws Exception {
		String name = name("ch");
		String challenger = name("cr");
		created(name).close();
		created(challenger).close();
		// members, as the free fights of this machine's ip may be used up
		MembershipFunctions.addDaysToMembership(name, 1);
		MembershipFunctions.addDaysToMembership(challenger, 1);
		ServerConnection conn = loggedIn(name);
		conn.gotoServer(server, "");
		conn.gotoRoom("oba");
		waitFor("entered oba");
		// A second client speaks the raw protocol: open the session, log in, choose the same game
		// server and join room oba.
		TagClient other = new TagClient(port).send("<session><connection>", "<login username='" + challenger
				+ "' password='pw" + challenger + "'></login>", "<goto_server name='" + server + "' password=''></goto_server>",
				"<join_room id='oba'></join_room>");
		open.add(other);
		other.waitFor("<room_entered id='oba'>");
		// The chat text is url-form encoded, so "hello+room" reaches the listener as "hello room";
		// ch challenges the logged-in boxer in that room.
		other.send("<m>hello+room</m>", "<ch to='" + name + "' room='oba'></ch>");
		waitFor(challenger + "> hello room");
		waitFor("challenge " + challenger);
		// Accepting must send the challenger a cha tag naming the accepting boxer in fr.
		conn.acceptChallenge(challenger);
		other.waitFor("<cha fr='" + name + "'>");
	}
}
