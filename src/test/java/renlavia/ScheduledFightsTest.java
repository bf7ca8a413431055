/*
 * Tests the scheduled-fight flow of renlaVia over sockets, with one TagClient connection per
 * boxer. Before each test, two new boxers get a day of membership, move to the game server that
 * standInGameServer() registers once per class, and are ranked in a new room whose rating is then
 * updated. After each test, both connections close and the room is deleted. Each test schedules
 * fights through ScheduleRankingFights, either as a title bout or through ordinaryFight(). It then
 * sends signin, cancel or cw tags from one client and waits for the lines the server sends back,
 * or checks gameRequests and rank points.
 */
package renlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TagClient.created;

import java.sql.Connection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import boxing.ScheduledFight;
import boxing.jobs.ScheduleRankingFights;
import boxing.memberships.MembershipFunctions;
import boxing.server.RemoteResources;
import dbtest.DBConnManager;
import testsupport.TagClient;

/**
 * Scheduled fights made by the scheduling job for two boxers ranked in a rank of their own, signed
 * in to, cancelled and claimed as the client sends it, with a game server registered.
 */
public class ScheduledFightsTest {

	static String server;

	/**
	 * Each test instance gets a new rank and two new boxer names, so accounts and rooms from
	 * earlier tests or runs are never reused.
	 */
	String rank = name("r"), a = name("a"), b = name("b");
	TagClient ca, cb;

	/**
	 * Appends System.nanoTime() to "h8" and the prefix, so name("a") gives something like "h8a"
	 * followed by the current nanosecond count.
	 */
	static String name(String prefix) {
		return "h8" + prefix + System.nanoTime();
	}

	@BeforeClass
	public static void registerGameServer() throws Exception {
		server = TagClient.standInGameServer();
	}

	/**
	 * Both boxers members for a day (other tests' fights from this machine use up the free fights),
	 * on the game server and ranked 1 and 2 in a new rank.
	 */
	@Before
	public void rankTwoBoxers() throws Exception {
		MembershipFunctions.addDaysToMembership(a, 1);
		MembershipFunctions.addDaysToMembership(b, 1);
		RemoteResources.createNewRoom(rank, 2);
		ca = created(a).send("<goto_server name='" + server + "' password=''></goto_server>");
		cb = created(b).send("<goto_server name='" + server + "' password=''></goto_server>");
		// waitFor throws AssertionError if the view line does not arrive within 10 s, so setup
		// stops here before any ranking is applied.
		ca.waitFor("<set_view view='rooms'>");
		cb.waitFor("<set_view view='rooms'>");
		RemoteResources.applyForRanking(a, rank);
		RemoteResources.applyForRanking(b, rank);
		// Runs after both applications, so the rating covers both boxers.
		RemoteResources.updateRating(rank);
	}

	@After
	public void close() throws Exception {
		ca.close();
		cb.close();
		RemoteResources.deleteRoom(rank);
	}

	/**
	 * Uses the deprecated Date.getDate(), which gives the day of the month (1 to 31) on the local
	 * clock rather than a full date.
	 */
	static int today() {
		return new Date().getDate();
	}

	/** The job's ordinary fights of the rank, for the day given; returns the fight's id. */
	int ordinaryFight(int day) throws Exception {
		Connection conn = DBConnManager.getConn();
		try {
			new ScheduleRankingFights().scheduleFights(rank, 0, day, conn);
		} finally {
			DBConnManager.releaseConn(conn);
		}
		// Takes a's first scheduled fight. firstElement() throws NoSuchElementException if the job
		// scheduled nothing for a.
		return ((ScheduledFight) RemoteResources.getScheduledFights(a).firstElement()).id;
	}

	@Test
	public void fightStartsOnTheGameServerWhenBothSignIn() throws Exception {
		// The queue is static and shared across tests, so it is cleared first; otherwise an
		// earlier request could satisfy the poll below.
		TagClient.gameRequests.clear();
		new ScheduleRankingFights().scheduleTitleBout(today(), rank);
		String sf = ca.send("<sch_fights></sch_fights>").waitFor("<sf id='");
		assertTrue(sf, sf.contains(" o='" + b + "'") && sf.contains(" t='" + ScheduledFight.TYPE_TITLESHOT + "'"));
		// Keeps only the digits of the id attribute. If the pattern does not match, replaceAll
		// returns the line unchanged.
		String id = sf.replaceAll(".*<sf id='(\\d+)'.*", "$1");
		ca.send("<signin id='" + id + "'></signin>");
		cb.waitFor("<sf_update id='" + id + "' user='" + a + "' status='1' signed_in='1'>");
		cb.send("<signin id='" + id + "'></signin>");
		String game = TagClient.gameRequests.poll(10, TimeUnit.SECONDS);
		// poll gives null after 10 s, and String.valueOf turns that into "null", so a timeout
		// fails the assertion with a message instead of a NullPointerException.
		assertTrue(game, String.valueOf(game).matches(":game:," + a + "," + b + ",\\d+," + id + ",\\d+," + rank + ",false,false"));
		ca.waitFor("signed_in='2' id='" + id + "' game_id=");
		cb.waitFor("signed_in='2' id='" + id + "' game_id=");
	}

	@Test
	public void signInIsCancelledAndBlocksTheOpponentsClaim() throws Exception {
		int id = ordinaryFight(today());
		ca.send("<signin id='" + id + "'></signin>");
		cb.waitFor("signed_in='1'");
		// b claims while a is signed in, and the refusal arrives with spaces encoded as "+".
		cb.send("<cw sch_id='" + id + "'></cw>").waitFor("Your+opponent+has+signed+in");
		ca.send("<signin action='cancel'></signin>");
		cb.waitFor("signed_in='0'");
	}

	@Test
	public void victoryIsClaimedAfterTheSignInDeadline() throws Exception {
		// Schedules the title bout for the day ten before today's day of the month, so the test
		// expects the sign-in deadline to have passed.
		new ScheduleRankingFights().scheduleTitleBout(today() - 10, rank);
		int id = ((ScheduledFight) RemoteResources.getScheduledFights(a).firstElement()).id;
		ca.send("<cw sch_id='" + id + "'></cw>").waitFor("Victory+claimed");
		assertEquals(1008, RemoteResources.getRankPosForUser(a, rank).points);
		assertEquals(992, RemoteResources.getRankPosForUser(b, rank).points);
	}

	@Test
	public void claimBeforeTheDeadlineIsRefused() throws Exception {
		int id = ordinaryFight(today());
		// The ordinary fight is for today, so the claim is expected to be refused.
		ca.send("<cw sch_id='" + id + "'></cw>").waitFor("time+is+not+up+yet");
	}
}
