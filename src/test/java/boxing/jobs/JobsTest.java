/*
 * Tests the batch jobs of boxing.jobs against the database, each test working on a rank created
 * before it and deleted after it, filled by member with new boxers at set rating points.
 * UpdateRatings and GetOnlineList run through run in a separate JVM, given the main server's port
 * and the game server account that mainServer registers once per class. The other jobs are called
 * in-process through main or startJob. Outcomes are read back through RemoteResources, mostly as
 * the boxers' rank positions.
 */
package boxing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import boxing.Result;
import boxing.Undo;
import boxing.memberships.Membership;
import boxing.memberships.MembershipFunctions;
import boxing.payments.IPNPayment;
import boxing.server.RemoteResources;
import boxing.server.SQLBase;
import net.zenrito.logic.BoxerInfo;
import testsupport.TagClient;

/** The batch jobs against MariaDB, each on a rank and boxers of its own. */
public class JobsTest {

	/**
	 * The nano time makes the rank id unique, and JUnit builds a new instance for every test
	 * method, so tests don't share a rank.
	 */
	String rank = "h9r" + System.nanoTime();

	@Before
	public void makeRank() {
		// Runs before each test, so the rank exists before member adds boxers to it.
		RemoteResources.createNewRoom(rank, 2);
	}

	@After
	public void dropRank() {
		// Runs after a failed test too, as @After always does.
		RemoteResources.deleteRoom(rank);
	}

	static String boxer() throws Exception {
		// The nano time keeps names unique across tests and runs, and the name also serves as the
		// id.
		return boxer("h9b" + System.nanoTime());
	}

	static String boxer(String id) throws Exception {
		BoxerInfo b = new BoxerInfo();
		b.id = b.name = id;
		// The password is pw followed by the id; online and the job accounts rebuild it the same
		// way instead of storing it.
		b.password = "pw" + b.id;
		b.trunksColor = Color.red;
		RemoteResources.createNewBoxer(b);
		return b.id;
	}

	String member(int points) throws Exception {
		String b = boxer();
		RemoteResources.addUserToRank(b, rank);
		// Overwrites the points set by joining, so the test decides the order the jobs must
		// produce; for example member(1200) and member(1100) should end at ranks 1 and 2.
		SQLBase.sql().update("update rating_members set rating_points=? where username=? and rating_id=?", points, b, rank);
		return b;
	}

	int rankOf(String b) {
		// Only the rank field is used; the tests expect special values such as -1, -2 and -3 for
		// the cases the jobs handle.
		return RemoteResources.getRankPosForUser(b, rank).rank;
	}

	/**
	 * Username of the game server account registered by mainServer; null until the first call, and
	 * static so every test in the class reuses one registration.
	 */
	static String gameServer;

	/** Registers a game server once, whose account the main-server jobs log in as admin with. */
	static int mainServer() throws Exception {
		// The main server is reached one port above the one TagClient.renlaVia returns; this is
		// computed on every call, so the port is known after registration too.
		int port = TagClient.renlaVia() + 1;
		if (gameServer == null) {
			// Port 0 lets the operating system choose a free port, which is then sent as the game
			// server's port in the register tag.
			final ServerSocket game = new ServerSocket(0);
			// Answers each accepted connection with one ok line and closes it; an error on one
			// connection is swallowed so the loop keeps accepting.
			Thread t = new Thread() {
				public void run() {
					while (true)
						try (Socket s = game.accept()) {
							s.getOutputStream().write("ok\n".getBytes());
						} catch (Exception e) {
						}
				}
			};
			// A daemon thread, so the endless accept loop doesn't keep the test JVM alive.
			t.setDaemon(true);
			t.start();
			String gs = boxer();
			// Blocks until the main server answers ok="true"; gameServer is set only after that,
			// so a failed registration is attempted again on the next call.
			new TagClient(port).send("<mainserver>", "<register username='" + gs + "' password='pw" + gs + "' port='"
					+ game.getLocalPort() + "'></register>").waitFor("ok=\"true\"");
			gameServer = gs;
		}
		return port;
	}

	static TagClient online(String b) throws Exception {
		// The connection stays open, so jobs see the boxer as online until the caller closes it.
		TagClient c = new TagClient(TagClient.renlaVia()).send("<session><connection>",
				"<login username='" + b + "' password='pw" + b + "'></login>");
		c.waitFor("status='accepted'");
		return c;
	}

	/** Runs a job's main as an operator does, in its own JVM, and returns what it printed. */
	static String run(String... args) throws Exception {
		// Output goes to a file rather than a pipe, so a job that prints a lot can't stall on a
		// full pipe while this thread waits for it to end.
		File out = File.createTempFile("h9job", ".txt");
		// Uses the same java binary and class path as the test JVM, so the job's main class and
		// its dependencies are found; args begin with that class name.
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"));
		pb.command().addAll(java.util.Arrays.asList(args));
		// Standard error is merged into the file, so a stack trace appears in the assertion
		// messages below.
		Process p = pb.redirectErrorStream(true).redirectOutput(out).start();
		assertTrue("job ended", p.waitFor(60, TimeUnit.SECONDS));
		String printed = new String(Files.readAllBytes(out.toPath()));
		out.delete();
		// A nonzero exit fails, with everything the job printed as the message.
		assertEquals(printed, 0, p.exitValue());
		return printed;
	}

	@Test
	public void updateRatingsRenumbersByPointsAndUpdatesOnlineBoxers() throws Exception {
		int port = mainServer();
		// high has more points, so renumbering must put it at 1 and low at 2.
		String low = member(1100), high = member(1200);
		// Only high is online, and the printed update line is expected while its connection is
		// still open.
		try (TagClient c = online(high)) {
			String printed = run(UpdateRatings.class.getName(), "localhost", "" + port, gameServer, "pw" + gameServer);
			assertTrue(printed, printed.contains("Sending Update to " + high + " for rating_id :" + rank + " rank=1"));
		}
		assertEquals(1, rankOf(high));
		assertEquals(2, rankOf(low));
		// The job is expected to keep the previous position in lastRank, which is -2 for a boxer
		// just added by member.
		assertEquals(-2, RemoteResources.getRankPosForUser(low, rank).lastRank);
	}

	@Test
	public void getOnlineListPrintsWhoIsOnline() throws Exception {
		int port = mainServer();
		String b = boxer();
		try (TagClient c = online(b)) {
			String printed = run(GetOnlineList.class.getName(), "localhost", "" + port, gameServer, "pw" + gameServer);
			// The newlines on both sides force a whole-line match, so a longer name that merely
			// contains b doesn't pass.
			assertTrue(printed, printed.contains("\n" + b + "\n"));
		}
	}

	@Test
	public void updateChampsPromotesRankOneAndRenumbersTheRest() throws Exception {
		// startJob takes no rank, so the job must find this rank among the ranks in the database.
		SQLBase.sql().update("update ranks set name=? where rating_id=?", "H9 test rank", rank);
		String first = member(1100), second = member(1050), third = member(1000);
		// Numbers the members by points first: 1100, 1050 and 1000 become 1, 2 and 3, the order
		// the job starts from.
		RemoteResources.updateRating(rank);
		UpdateChamps job = new UpdateChamps();
		// Judging by the tests below, a champion without a title event inside this window is
		// stripped.
		job.setDaysBeforeGettingStripped(30);
		job.startJob();
		// Rank 1 is promoted to -1, and everyone below moves up one place.
		assertEquals(-1, rankOf(first));
		assertEquals(1, rankOf(second));
		assertEquals(2, rankOf(third));
	}

	@Test
	public void updateChampsStripsAChampionWithoutATitleEventForTheTopContender() throws Exception {
		SQLBase.sql().update("update ranks set name=? where rating_id=?", "H9 test rank", rank);
		String champ = member(1000), first = member(1100), second = member(1050);
		RemoteResources.updateRating(rank);
		// There is no result row for the champion, so no title event falls within the 30 days.
		RemoteResources.makeChamp(champ, rank);
		UpdateChamps job = new UpdateChamps();
		job.setDaysBeforeGettingStripped(30);
		job.startJob();
		// The stripped champion ends behind the other two: first is promoted, second moves to 1
		// and champ to 2.
		assertEquals(-1, rankOf(first));
		assertEquals(1, rankOf(second));
		assertEquals(2, rankOf(champ));
	}

	@Test
	public void updateChampsKeepsAChampionWhoWonTheTitleLately() throws Exception {
		SQLBase.sql().update("update ranks set name=? where rating_id=?", "H9 test rank", rank);
		String champ = member(1000), first = member(1100);
		RemoteResources.updateRating(rank);
		RemoteResources.makeChamp(champ, rank);
		// A result dated today, with event 1 and the rank id upper-cased in event_note, is
		// expected to count as a recent title fight on this rank.
		SQLBase.sql().update("insert into result (id,username,f_date,event,event_note) values (?,?,curdate(),1,?)",
				RemoteResources.getNextGameId(), champ, rank.toUpperCase());
		UpdateChamps job = new UpdateChamps();
		job.setDaysBeforeGettingStripped(30);
		job.startJob();
		// The champion keeps -1, so first stays at 1 without promotion.
		assertEquals(-1, rankOf(champ));
		assertEquals(1, rankOf(first));
	}

	@Test
	public void aNameWithAnUnderscoreFindsOnlyItsOwnBoxer() throws Exception {
		// own differs from other only by an underscore at index 4; since _ matches any single
		// character in SQL LIKE, a LIKE lookup would match both existing boxers.
		String other = boxer(), own = boxer(other.substring(0, 4) + "_" + other.substring(5));
		assertEquals(own, RemoteResources.getBoxerInfo(own).name);
	}

	@Test
	public void takeRatingPointsTakesFromThoseAbove1200() throws Exception {
		String rich = member(1500), poor = member(1100);
		// Runs in-process with 10 as the argument; 150 is expected to be taken from the 1500 boxer
		// and nothing from the one below 1200.
		TakeRatingPoints.main(new String[] { "10" });
		assertEquals(1350, RemoteResources.getRankPosForUser(rich, rank).points);
		assertEquals(1100, RemoteResources.getRankPosForUser(poor, rank).points);
	}

	@Test
	public void createTestWorldRatingsReplacesAllRatings() throws Exception {
		String old = member(1000), b = boxer();
		// Afterwards the old member of this rank is expected at -3, and a boxer who joined nothing
		// at -2 in obf, oba and obc.
		CreateTestWorldRatings.main(new String[0]);
		assertEquals("not rated", -3, rankOf(old));
		for (String world : new String[] { "obf", "oba", "obc" })
			assertEquals(-2, RemoteResources.getRankPosForUser(b, world).rank);
	}

	@Test
	public void membershipsAreRebuiltFromPayments() throws Exception {
		Membership m = new Membership();
		// The nano time makes the item number unique, so creating and deleting the type can't
		// clash with other runs.
		m.setItemNumber("h9i" + System.nanoTime());
		m.setItemName("h9 test membership");
		m.setAmount("1");
		m.setBusiness("h9");
		m.setReturnUrl("h9");
		m.setImage("h9");
		m.setDays(30);
		MembershipFunctions.createMembershipType(m);
		String user = "h9p" + System.nanoTime();
		try {
			// Five days first, so the rebuild must set the paid type's 30 days from today instead
			// of adding them to what is there.
			MembershipFunctions.addDaysToMembership(user, 5);
			IPNPayment p = new IPNPayment();
			p.username = user;
			p.item_number = m.getItemNumber();
			// The payment names the new type's item number, which MembershipFunctions.main reads
			// back to rebuild memberships.
			MembershipFunctions.saveIPMPayment(p);
			MembershipFunctions.main(new String[0]);
			// java.sql.Date.toString gives the day as yyyy-mm-dd, so the comparison is by date
			// only.
			String in30Days = new java.sql.Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30)).toString();
			assertEquals(in30Days, MembershipFunctions.getUserMemberShip(user).getDate().toString());
		} finally {
			// The membership type is deleted even when an assertion failed.
			MembershipFunctions.deleteMembershipType(m.getItemNumber());
		}
	}

	@Test
	public void undoRecountsLosses() throws Exception {
		Result r = new Result();
		r.username1 = r.name1 = r.userLeft = boxer();
		r.username2 = r.name2 = r.userRight = boxer();
		r.result_type = 4;
		RemoteResources.registerResult(RemoteResources.getNextGameId(), r, 0);
		// A wrong count of 7 means Undo must recount losses from the results, where the single
		// registered result gives 1.
		SQLBase.sql().update("update boxers set lost=? where username=?", 7, r.username2);
		Undo.main(new String[0]);
		assertEquals(1, RemoteResources.getBoxerInfo(r.username2).lost);
		assertEquals(0, RemoteResources.getBoxerInfo(r.username1).lost);
	}
}
