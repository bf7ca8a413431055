/*
 * Tests the RenlaVia boxer server over sockets by sending the tags a client sends: login, boxer
 * creation, server and room lists, room messages, rankings, challenges and stored key settings.
 * Once per class it reads the server's port and registers a game server, whose name the
 * goto_server tags use. Each test makes boxers with fresh names through created or inRoom, and all
 * connections go into clients and are closed after each test. Two tests instead check AccessConfig
 * and Room directly, without the server.
 */
package renlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import boxing.memberships.MembershipFunctions;
import mainserver.server.AccessConfig;
import boxing.server.RemoteResources;
import testsupport.TagClient;

/** The boxer server's jobs over a socket, as the client sends them, with a game server registered. */
public class RenlaViaTest {

	static int port;
	static String server;

	/** The test's connections, closed after it, as the game server takes ten boxers. */
	static List<TagClient> clients = new ArrayList<TagClient>();

	static TagClient client() throws Exception {
		TagClient c = new TagClient(port);
		// Registered before use, so closeClients closes it whatever the test does.
		clients.add(c);
		return c;
	}

	@After
	public void closeClients() throws Exception {
		for (TagClient c : clients)
			c.close();
		// Cleared because the list is static and outlives each test.
		clients.clear();
	}

	static String name(String prefix) {
		return "h4" + prefix + System.nanoTime();
	}

	@BeforeClass
	public static void registerGameServer() throws Exception {
		port = TagClient.renlaVia();
		// Registered once for the class; its name goes into the goto_server tags below.
		server = TagClient.standInGameServer();
	}

	/** A new boxer, which creating also logs in. */
	static TagClient created(String name) throws Exception {
		// The boxer gets pw followed by its name as password, which login below relies on.
		TagClient c = TagClient.created(name);
		clients.add(c);
		return c;
	}

	static TagClient login(String name, String password) throws Exception {
		return client().send("<session><connection>",
				"<login username='" + name + "' password='" + password + "'></login>");
	}

	/** A new boxer in the room of the given rank on the registered game server. */
	static TagClient inRoom(String name, String room) throws Exception {
		// goto_server and join_room go in one send on the connection that created and logged in
		// the boxer.
		TagClient c = created(name).send("<goto_server name='" + server + "' password=''></goto_server>",
				"<join_room id='" + room + "'></join_room>");
		c.waitFor("<room_entered id='" + room + "'>");
		return c;
	}

	@Test
	public void loginIsAcceptedWithServerListAndKeys() throws Exception {
		String name = name("li");
		// Closing the creating connection ends that session, so the login below opens a separate
		// one.
		created(name).close();
		TagClient c = login(name, "pw" + name);
		c.waitFor("<login status='accepted'");
		c.waitFor("username=\"" + server + "\"");
		c.waitFor("<keys");
	}

	@Test
	public void loginWithWrongPasswordFails() throws Exception {
		String name = name("lf");
		created(name).close();
		login(name, "wrong").waitFor("<login status='failed'>");
	}

	@Test
	public void boxerPastTheFreeFightsIsExpired() throws Exception {
		String name = name("ex");
		created(name).close();
		// won is set one above the free-fight limit, so the login must answer expired.
		RemoteResources.sql().update("update boxers set won=? where username=?",
				MembershipFunctions.getMaxNumberOfFreeFights() + 1, name);
		try {
			login(name, "pw" + name).waitFor("<expired ");
		} finally {
			// the ip check sums the fights of every boxer seen on this machine
			RemoteResources.sql().update("update boxers set won=0 where username=?", name);
		}
	}

	@Test
	public void createBoxerStoresIt() throws Exception {
		String name = name("cb");
		created(name).close();
		assertTrue(RemoteResources.getBoxerInfo(name) != null);
	}

	@Test
	public void createBoxerWithTakenNameFails() throws Exception {
		// The name contains a space; creating it twice must still fail the second time.
		String name = name("tk") + " b";
		created(name).close();
		client().createBoxer(name).waitFor("<create_failed>");
	}

	/** Waits until the text was received n times. */
	static void waitFor(TagClient c, String text, int n) throws Exception {
		// A limit of -1 keeps trailing empty pieces, so pieces are one more than occurrences; text
		// seen twice gives 3 pieces, which passes for n = 2. Polls up to 100 times at 100 ms.
		for (int i = 0; i < 100 && c.received().split(Pattern.quote(text), -1).length <= n; i++)
			Thread.sleep(100);
		assertTrue(c.received(), c.received().split(Pattern.quote(text), -1).length > n);
	}

	@Test
	public void serverListCommandListsTheGameServer() throws Exception {
		client().send("<session><connection>", "<command name='serverlist'></command>")
				.waitFor("<server ip=\"");
	}

	@Test
	public void gotoServerAndGetRoomsSendTheRooms() throws Exception {
		// goto_server alone already sends one rooms list, so get_rooms has to bring a second one.
		TagClient c = created(name("gr")).send("<goto_server name='" + server + "' password=''></goto_server>");
		c.waitFor("<room name='obf'");
		c.waitFor("<set_view view='rooms'>");
		c.send("<get_rooms></get_rooms>");
		waitFor(c, "<rooms server='" + server + "'", 2);
	}

	@Test
	public void joiningARoomShowsTheBoxerToTheOthers() throws Exception {
		String a = name("ja"), jb = name("jb");
		// b enters first and must see a's status and info; a must see b, who was already in the
		// room.
		TagClient b = inRoom(jb, "obf");
		TagClient c = inRoom(a, "obf");
		b.waitFor("<st u='" + a + "' s='online'>");
		b.waitFor("<n n='" + a + "'");
		c.waitFor("<rs u=\"" + a + "\"");
		c.waitFor("<st u='" + jb + "' s='online'>");
	}

	@Test
	public void chatReachesTheRoomEvenInLongLines() throws Exception {
		// Pads hello to 2000 characters with leading spaces, then turns the spaces into plus
		// signs, giving a 2000-character message.
		String a = name("ma"), text = String.format("%2000s", "hello").replace(' ', '+');
		TagClient b = inRoom(name("mb"), "obc");
		inRoom(a, "obc").send("<m>" + text + "</m>");
		b.waitFor("<m f='" + a + "'>" + text + "</m>");
	}

	@Test
	public void statusReachesTheRoom() throws Exception {
		String a = name("sa");
		TagClient b = inRoom(name("sb"), "obf");
		inRoom(a, "obf").send("<st s='busy'></st>");
		b.waitFor("<st u='" + a + "' s='busy'>");
	}

	@Test
	public void pingReachesTheRoom() throws Exception {
		String a = name("pa");
		TagClient b = inRoom(name("pb"), "obf");
		inRoom(a, "obf").send("<png t='42'></png>");
		b.waitFor("<png f='" + a + "' t='42'>");
	}

	@Test
	public void fightChatReachesTheAudience() throws Exception {
		String a = name("fa");
		// A clock-based id below 10^9, so it fits in an int.
		int id = (int) (System.nanoTime() % 1000000000);
		TagClient b = created(name("fb")).send("<audience a='add' id='" + id + "'></audience>");
		// Waiting for the bi answer gives b's audience tag time to be handled before a sends.
		b.send("<bi u='" + server + "'></bi>").waitFor("<bi>");
		created(a).send("<fm id='" + id + "'>good+fight</fm>");
		b.waitFor("<fm id='" + id + "' f='" + a + "'>good+fight</fm>");
	}

	@Test
	public void boxerInfoIsSent() throws Exception {
		String a = name("ba");
		created(a).close();
		created(name("bb")).send("<bi u='" + a + "'></bi>").waitFor("<n n='" + a + "' u='" + a + "'>");
	}

	@Test
	public void rankingsGetApplyAndRemove() throws Exception {
		// An empty id asks for every rank: obc is expected at ra -3 and p -1 before applying, and
		// at ra -2 with 1000 points after.
		TagClient c = created(name("ra")).send("<ranking>", "<get id=''></get>", "</ranking>");
		c.waitFor("<r id='obc' n='OBC Country' t='2' ra='-3' p='-1'>");
		c.send("<ranking>", "<request id='obc' action='apply'></request>", "</ranking>");
		c.waitFor("You+successfully+entered");
		c.waitFor("<r id='obc' n='OBC Country' t='2' my_rank='true' ra='-2' p='1000'>");
		c.send("<ranking>", "<request id='obc' action='remove'></request>", "</ranking>");
		// The message is URL-encoded, with plus for a space and %27 for a quote.
		c.waitFor("You+have+been+removed+from+the+%27obc%27+ranking+list");
	}

	@Test
	public void challengeAndAcceptReachTheOtherBoxer() throws Exception {
		String a = name("ca"), b = name("cb");
		// Members, as the free fights of this machine's address go to the other tests' boxers.
		MembershipFunctions.addDaysToMembership(a, 1);
		MembershipFunctions.addDaysToMembership(b, 1);
		TagClient ca = inRoom(a, "oba"), cb = inRoom(b, "oba");
		ca.send("<ch to='" + b + "' room='oba'></ch>");
		cb.waitFor("<ch fr='" + a + "'>");
		cb.send("<cha to='" + a + "'></cha>");
		ca.waitFor("<cha fr='" + b + "'>");
		ca.waitFor("<matchdesc u1='" + a + "' u2='" + b + "'");
		cb.waitFor("<matchdesc u1='" + a + "' u2='" + b + "'");
	}

	@Test
	public void keyConfigurationAndKeysComeBackAtTheNextLogin() throws Exception {
		// The keyboard configuration URL-encoded, sent and expected back as the same text.
		String a = name("kb"), conf = "%3Ckb_conf+%3E%3Cup+value=%2238%22+/%3E%3C/kb_conf%3E";
		created(a).send("<kb_config>" + conf + "</kb_config>", "<key name='volume' value='7'></key>",
				"<bi u='" + a + "'></bi>").waitFor("<bi>");
		TagClient c = login(a, "pw" + a);
		c.waitFor("<kb_config>" + conf + "</kb_config>");
		c.waitFor("volume=7");
	}

	@Test
	public void aServersMembersAreStillAskedForItsPasswordAndKeptOutByItsBans() {
		AccessConfig config = new AccessConfig();
		config.setPassword("pw");
		config.addMember("m");
		// null means accepted: members must still give the server password.
		assertEquals(null, config.userAccepted("10.0.0.1", "m", "pw"));
		assertEquals("Incorrect password for this server", config.userAccepted("10.0.0.1", "m", ""));
		// Only the key of the banned IP map matters here; the value is empty.
		config.getBannedIps().put("10.0.0.2", "");
		assertEquals("Sorry, your IP has been banned from the server", config.userAccepted("10.0.0.2", "m", "pw"));
		// Banning by name after the IP ban: the member coming from the other address is refused by
		// name.
		config.addBanned("m");
		assertEquals("Sorry, you are banned from this server", config.userAccepted("10.0.0.1", "m", "pw"));
	}

	@Test
	public void aFullChildRoomGetsOneSiblingHoweverOftenItIsTried() throws Exception {
		Room master = new Room(null, null, "m", "m", 10, 2);
		master.setIsMain(true);
		Room rank = new Room(null, master, "r", "r", 2, 1);
		master.addSubRoom(rank);
		// Filling the rank room to its limit makes it create a child room, which the next line
		// takes.
		for (int i = 0; i < rank.getLimit(); i++)
			rank.addConnection(connection("a" + i));
		Room child = (Room) rank.getChildRooms().nextElement();
		// Three more connections than the child holds; a full child must lead to one sibling, not
		// one per extra connection, so two children in total.
		for (int i = 0; i < child.getLimit() + 3; i++)
			child.addConnection(connection("b" + i));
		assertEquals(2, Collections.list(rank.getChildRooms()).size());
	}

	static RenlaViaConnection connection(String name) throws Exception {
		// A connection with no socket and only a name is enough for Room's counting.
		RenlaViaConnection c = new RenlaViaConnection(null);
		c.setUserName(name);
		return c;
	}

	@Test
	public void othersSeeADisconnectedBoxerGoOffline() throws Exception {
		String a = name("da");
		TagClient b = inRoom(name("db"), "obf");
		// Closing a's connection without logging out must show a as offline to b.
		inRoom(a, "obf").close();
		b.waitFor("<st u='" + a + "' s='offline'>");
	}
}
