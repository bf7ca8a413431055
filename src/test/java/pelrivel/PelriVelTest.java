/*
 * Tests the game server against the RenlaVia server through TagClient connections and raw sockets.
 * Once per class it reads the RenlaVia port and the game server's name; per test, boxer creates
 * members who log in and enter room oba. fight makes one boxer challenge another, then opens game
 * image and control sockets for each, with a daemon thread feeding empty key bytes. Match tests
 * then read states, drop a control socket to end the match, and check room tags and stored rows.
 * Every client and socket is kept in a list and closed after each test.
 */
package pelrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import boxing.GameState;
import boxing.GameStateCreator;
import boxing.StateServerConnection;
import boxing.TCPGameStateReceiver;
import boxing.memberships.MembershipFunctions;
import boxing.ranking.Rank;
import boxing.server.RemoteResources;
import mainserver.client.MainServerClientConnection;
import mainserver.client.ServerResponseAdapter;
import mainserver.server.AccessConfig;
import mainserver.server.Config;
import mainserver.server.handlers.FightLogHandler;
import net.seldario.pingserver.Client;
import net.zenrito.logic.BoxerInfo;
import testsupport.TagClient;

/**
 * The game server registered with RenlaVia, and matches between two scripted boxers: tags to
 * RenlaVia, and to the game server the line protocol with a byte stream for the keys.
 */
public class PelriVelTest {

	/**
	 * RenlaVia's port; admin and game server connections reach the main server one port above it.
	 */
	static int port;
	/**
	 * Name of the game server account, which admin connections also log in with, using pw followed
	 * by the name.
	 */
	static String server;
	/**
	 * Every socket and client a test opens, closed by close after the test, even when it fails.
	 */
	List<Socket> sockets = new ArrayList<Socket>();
	List<TagClient> clients = new ArrayList<TagClient>();

	@BeforeClass
	public static void startGameServer() throws Exception {
		port = TagClient.renlaVia();
		server = TagClient.pelriVel();
	}

	@After
	public void close() throws Exception {
		for (TagClient c : clients)
			c.close();
		for (Socket s : sockets)
			s.close();
	}

	static String name(String prefix) {
		return "h5" + prefix + System.nanoTime();
	}

	/** A new member boxer, logged in and in the room oba of the game server. */
	TagClient boxer(String name) throws Exception {
		// The creating connection closes once creation is accepted, and the boxer then logs in on
		// a new one.
		try (TagClient c = new TagClient(port)) {
			c.send("<session><connection>", "<create_boxer><b password='pw" + name + "' >",
					"<n n='" + name + "' u='" + name + "'>", "</n>",
					"<c t='255;0;0' h='brown' s='white' f='head1' bc='0;0;0' sc='0;0;0'>", "</c>", "</b>",
					"</create_boxer>").waitFor("status='accepted'");
		}
		// Membership is granted before login, so the login already sees a member.
		MembershipFunctions.addDaysToMembership(name, 1);
		TagClient c = new TagClient(port).send("<session><connection>",
				"<login username='" + name + "' password='pw" + name + "'></login>",
				"<goto_server name='" + server + "' password=''></goto_server>", "<join_room id='oba'></join_room>");
		// Added to the list before the wait, so close still closes it if the wait fails.
		clients.add(c);
		c.waitFor("<room_entered id='oba'>");
		return c;
	}

	/** Opens a game server connection with the lines of its command; the answer line is read. */
	Socket gameServer(String... lines) throws Exception {
		// TagClient.gameServerPort is the game server's own port, separate from the RenlaVia port.
		Socket s = new Socket("localhost", TagClient.gameServerPort);
		sockets.add(s);
		// The lines are joined with newlines and end with one, so the server also reads the last
		// line.
		s.getOutputStream().write((String.join("\n", lines) + "\n").getBytes());
		return s;
	}

	static String line(Socket s) throws IOException {
		// For a line ending in a newline, DataInputStream reads byte by byte and stops there, so
		// the states that follow ok stay in the socket.
		return new DataInputStream(s.getInputStream()).readLine();
	}

	/** A connection that drops as a lost link does, with a reset. */
	static void drop(Socket s) throws IOException {
		// Linger on with a zero timeout makes close send a TCP reset instead of a normal close.
		s.setSoLinger(true, 0);
		s.close();
	}

	/**
	 * State of the last fight call: both names, a's client watching the room, the match id, and
	 * each boxer's sockets, index 0 for a and 1 for b.
	 */
	String a, b;
	TagClient room;
	int id;
	Socket[] images = new Socket[2], controls = new Socket[2];

	/** a challenges b, b accepts, and both take the state stream and send their keys. */
	void fight() throws Exception {
		a = name("a");
		b = name("b");
		room = boxer(a);
		TagClient cb = boxer(b);
		room.send("<ch to='" + b + "' room='oba'></ch>");
		cb.waitFor("<ch fr='" + a + "'>");
		cb.send("<cha to='" + a + "'></cha>");
		String desc = room.waitFor("<matchdesc u1='" + a + "' u2='" + b + "'");
		// Takes the digits of id='…' from the matchdesc line; for example <matchdesc u1='x' u2='y'
		// id='17'> gives 17.
		id = Integer.parseInt(desc.replaceAll(".* id='(\\d+)'.*", "$1"));
		String[] users = { a, b };
		for (int i = 0; i < 2; i++) {
			// The ok answer to the game image command has to be read before any state bytes.
			images[i] = gameServer(":game_image:", "" + id, users[i], "false");
			assertEquals("ok", line(images[i]));
			// The control socket carries the boxer's keys, one byte each.
			final Socket control = controls[i] = gameServer(":control:", "" + id, users[i]);
			assertEquals("ok", line(control));
			// Writes every 100 ms for the whole match and ends when a write fails on a closed
			// socket.
			Thread keys = new Thread(() -> {
				try {
					while (true) {
						control.getOutputStream().write(0); // no key pressed
						Thread.sleep(100);
					}
				} catch (Exception e) {
				}
			});
			// A daemon thread, so the endless loop doesn't keep the JVM alive.
			keys.setDaemon(true);
			keys.start();
		}
		// fight returns only after the room has sent ms for this match with a as u1.
		room.waitFor("<ms id='" + id + "' u1='" + a + "'");
	}

	@Test
	public void gameServerIsListedWithOneRoomPerRank() throws Exception {
		TagClient c = boxer(name("l"));
		// The server list entry for the game server must carry the game server port.
		assertTrue(c.waitFor("username=\"" + server + "\"").contains("port=\"" + TagClient.gameServerPort + "\""));
		String rooms = c.waitFor("<rooms server='" + server + "'");
		// Every rank in the database must have a room of the same id on this server.
		for (Rank rank : RemoteResources.getAllRanks())
			assertTrue(rooms, rooms.contains("<room name='" + rank.id + "'"));
	}

	/** Whether the table gets a row of the match within 20 s. */
	boolean stored(String table) throws InterruptedException {
		// 200 checks at 100 ms give the 20 s; the sleep sits in the update part, so it follows
		// each failed check.
		for (int i = 0; i < 200; i++, Thread.sleep(100))
			if (RemoteResources.sql().queryForObject("select count(*) from " + table + " where id=?", Integer.class, id) > 0)
				return true;
		return false;
	}

	@Test
	public void matchRunsToAStoredResult() throws Exception {
		fight();
		DataInputStream states = new DataInputStream(images[0].getInputStream());
		// States are 35 bytes each, so this reads 40 of them, ten more than needed.
		states.readFully(new byte[35 * 40]); // the match counts as started after 30 states
		// Reads one state on b's stream, so b is known to be receiving before its control drops.
		new DataInputStream(images[1].getInputStream()).readFully(new byte[35]);
		// Dropping b's control ends the match, and the room then gets nr and re for it.
		drop(controls[1]);
		room.waitFor("<nr id='" + id + "'");
		room.waitFor("<re id='" + id + "' ");
		assertTrue(stored("result"));
		assertTrue(stored("scorecards"));
		for (String user : new String[] { a, b }) {
			BoxerInfo info = RemoteResources.getBoxerInfo(user);
			// The boxers are new, so this match must be their only win, loss or draw.
			assertEquals(1, info.won + info.lost + info.draw);
		}
		assertTrue(stored("fights")); // the state stream, sent when the game is disposed
	}

	@Test
	public void matchEndedBeforeItStartedIsAnnouncedToTheRoom() throws Exception {
		fight();
		// Dropping right away, with no states read, ends the match before it counts as started.
		drop(controls[1]);
		room.waitFor("<me id='" + id + "'>");
	}

	@Test(timeout = 60000)
	public void observerReceivesTheStatesOverUdp() throws Exception {
		fight();
		StateServerConnection conn = new StateServerConnection("localhost", TagClient.gameServerPort);
		// One state received over UDP by a new observer name is enough to pass.
		assertNotNull(conn.getUDPGameStateReceiver(name("o"), true, 20000, id, false).receive());
		assertNotNull(conn.getAudienceMatchDesc(id));
		// Ends the match so it doesn't keep running on the game server.
		drop(controls[1]);
	}

	@Test(timeout = 10000)
	public void aStateThatArrivesInTwoPartsIsReadWhole() throws Exception {
		GameState sent = new GameState();
		// 700 shows that the decoded state is the one that was sent.
		sent.boxer2Pos = 700;
		byte[] b = new GameStateCreator().packageGameState(1, sent, false);
		try (ServerSocket server = new ServerSocket(0); Socket out = new Socket("localhost", server.getLocalPort());
				Socket in = server.accept()) {
			// Only two bytes go out before a 300 ms pause, so receive has to wait for the rest
			// instead of decoding part of a state.
			out.getOutputStream().write(b, 0, 2);
			new Thread(() -> {
				try {
					Thread.sleep(300);
					out.getOutputStream().write(b, 2, b.length - 2);
				} catch (Exception e) {
				}
			}).start();
			assertEquals(700, new TCPGameStateReceiver(in, false).receive().boxer2Pos);
		}
	}

	@Test
	public void pingServerAnswers() throws Exception {
		// Expects a ping server on port 11002 of this host; any result of zero or more counts as
		// an answer.
		assertTrue(new Client().generelPing("localhost", 11002, 1, 2000) >= 0);
	}

	/** Keeps what the main server answers, one line per answer. */
	static class Answers extends ServerResponseAdapter {
		/**
		 * add and waitFor both hold this object's lock while touching the list.
		 */
		List<String> answers = new ArrayList<String>();

		synchronized void add(String answer) {
			answers.add(answer);
			// Wakes waitFor at once instead of after its 100 ms wait.
			notifyAll();
		}

		synchronized String waitFor(String text) throws InterruptedException {
			// Scans every answer so far, then waits up to 100 ms for more, for 10 s in all; wait
			// releases the lock so add can run meanwhile.
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; wait(100))
				for (String answer : answers)
					if (answer.contains(text))
						return answer;
			// The message lists every answer received, to show what came instead.
			throw new AssertionError("no answer with " + text + " in " + answers);
		}

		public void loginMessage(boolean ok, String message) {
			add("login " + ok + " " + message);
		}

		public void messageReceived(String message) {
			add("message " + message);
		}

		public void configReceived(Config config) {
			// Keeps only the city, the one config field the test changes.
			add("config " + config.city);
		}

		public void accessConfigReceived(AccessConfig c) {
			add("access " + c.getBanned().members());
		}

		public void onlineListReceived(Hashtable users) {
			add("online " + users.keySet());
		}

		public void fightReceived(String id, String name1, String name2, String round) {
			add("fight " + id + " " + name1 + " " + name2);
		}

		public void fightLogReceived(String id, String text) {
			add("log " + id + " " + text);
		}
	}

	@Test
	public void adminClientRequestsAreAnswered() throws Exception {
		fight();
		drop(images[1]); // the player's client is gone: sending it the states fails
		Answers answers = new Answers();
		// Logs in to the main server as the game server account.
		MainServerClientConnection admin = new MainServerClientConnection(new Socket("localhost", port + 1),
				answers, true, server, "pw" + server, 0);
		try {
			answers.waitFor("login true");
			admin.sendCommand("get_fights", "");
			answers.waitFor("fight " + id + " " + a + " " + b);
			admin.sendCommand("onlinelist", "");
			assertTrue(answers.waitFor("online ").contains(a));
			// Fresh names, so finding them in the reloaded config proves this save worked rather
			// than an earlier run's.
			String city = name("c"), banned = name("x");
			admin.getConfig().city = city;
			admin.saveConfig();
			answers.waitFor("message Configuration saved");
			AccessConfig access = new AccessConfig();
			access.addBanned(banned);
			admin.saveAccessConfig(access);
			// One request must bring back both the config with the new city and the access config
			// with the new ban.
			admin.requestConfig();
			answers.waitFor("config " + city);
			answers.waitFor("access [" + banned + "]");
			admin.sendCommand("start", "");
			answers.waitFor("message Server started");
			// The game server logs the failed write at the match's next loop, in its own time.
			for (long end = System.currentTimeMillis() + 10000; !FightLogHandler.logs.containsKey("" + id)
					&& System.currentTimeMillis() < end;)
				Thread.sleep(100);
			admin.sendCommand("get_log", "" + id);
			String log = answers.waitFor("log " + id + " ");
			// The failed write to the dropped image socket is expected in the match log as a
			// SocketException.
			assertTrue(log, log.contains("SocketException"));
		} finally {
			admin.close();
			// Dropping b's control ends the match even if an assertion failed.
			drop(controls[1]);
		}
	}

	@Test
	public void gameServerWithWrongPasswordIsRefused() throws Exception {
		Answers answers = new Answers();
		// A wrong password must end in loginMessage false within waitFor's 10 s.
		new MainServerClientConnection(new Socket("localhost", port + 1), answers, false, server, "wrong",
				TagClient.freePort());
		answers.waitFor("login false");
	}
}
