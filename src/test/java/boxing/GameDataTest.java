/*
 * Tests game data with no window or server connection. Boxers are loaded from local resources and
 * fought to a result, moves, pictures and injuries are looked up by name, and a created account is
 * checked against its stored password. The colour filter is also checked to keep each pixel's
 * alpha. The info helper gives every boxer fixed colours, with a chosen head and moves file.
 */
package boxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import net.zenrito.logic.BoxerInfo;

import org.junit.Test;

import boxing.brain.BrainControl2;
import boxing.injury.InjuryManager;
import boxing.server.RemoteResources;

public class GameDataTest {

	static BoxerInfo info(String name, String face, String movesCollection) {
		BoxerInfo info = new BoxerInfo();
		info.id = name;
		info.name = name;
		info.faceName = face;
		info.color = "white";
		info.hairColor = "black";
		info.trunksColor = Color.red;
		info.movesCollection = movesCollection;
		return info;
	}

	@Test
	public void twoComputerBoxersFightToAResult() throws Exception {
		// No MainApp is given to the loader in these tests.
		LocalResourceLoader loader = new LocalResourceLoader(null);
		Boxer left = loader.loadBoxer(new ProgressAdapter(), info("left", "head1", "moves.xml"), true);
		Boxer right = loader.loadBoxer(new ProgressAdapter(), info("right", "head3", "moves.xml"), false);
		Match match = new Match(0, left, right);
		// No pause between steps, and run() is called on the test thread, so the fight finishes
		// before the assertions.
		match.setSleepTime(0);
		match.setScheduledRounds(3);
		left.setControl(new BrainControl2(false, left, right, match));
		right.setControl(new BrainControl2(false, right, left, match));
		// A one-element array lets the anonymous listener hand the result back, since it can only
		// capture effectively final locals.
		final FightResult[] result = new FightResult[1];
		match.addMatchEventListener(new MatchEventAdapter() {
			public void matchOver(FightResult r) {
				result[0] = r;
			}
		});
		match.run();
		assertNotNull(result[0]);
		assertTrue(match.isOver());
	}

	@Test
	public void loadersFindWhatTheCodeNames() throws Exception {
		LocalResourceLoader loader = new LocalResourceLoader(null);
		// The player-setup head and moves file load a separate picture set that must contain
		// walk1.
		Boxer setup = loader.loadBoxer(new ProgressAdapter(), info("setup", "playersetup_head1", "playersetup.xml"), true);
		assertNotNull(setup.getPictureCollection().getPicture("walk1"));
		Boxer boxer = loader.loadBoxer(new ProgressAdapter(), info("boxer", "head1", "moves.xml"), true);
		for (String move : new String[] { "normalstance", "walkfromclinch", "stop" })
			assertNotNull(move, boxer.getMove(move));
		assertTrue(boxer.getMove("jab").isPunch());
		assertTrue(boxer.getMove("jab").getPowerPartialMove().getPower() > 0);
		assertNotNull(loader.loadBoxer(new ProgressAdapter(), info("hagler", "head2", "moves.xml"), false).getHeadCollection());
		InjuryManager injuries = new InjuryManager();
		injuries.load(loader);
		assertTrue(injuries.getSize() > 0);
		// A new single-player game starts with three rated boxers.
		assertEquals(3, RemoteResources.getNewGame().ratings.getBoxers().size());
	}

	@Test
	public void aCreatedBoxerLogsInWithItsPasswordOnly() throws Exception {
		BoxerInfo info = info("data" + System.nanoTime(), "head1", "moves.xml");
		info.password = "secret";
		RemoteResources.createNewBoxer(info);
		assertEquals(info.id, RemoteResources.loadPlayerInfo(info.id, "secret").id);
		// The check is case sensitive: "Secret" differs from "secret" only in case and must find
		// no player.
		assertNull(RemoteResources.loadPlayerInfo(info.id, "Secret"));
		String stored = RemoteResources.sql().queryForObject("select password from boxers where username=?", String.class, info.id);
		// The stored column must not contain the plain password; the message shows what was
		// stored.
		assertTrue(stored, !stored.contains("secret"));
	}

	@Test
	public void colouringKeepsTheTransparencyOfEachPixel() {
		ColorFilter2 filter = new ColorFilter2(false, Color.black, Color.white, Color.blue, Color.red, Color.gray);
		// a white pixel, which no rule recolours, and a green one, which gets the skin colour
		assertEquals(0, filter.filterRGB(0, 0, 0x00FFFFFF) >>> 24);
		assertEquals(0x80, filter.filterRGB(0, 0, 0x8000FF00) >>> 24);
		assertEquals(0xFF, filter.filterRGB(0, 0, 0xFF00FF00) >>> 24);
	}
}
