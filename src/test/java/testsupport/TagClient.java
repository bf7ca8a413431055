package testsupport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import boxing.Encoder;
import net.zenrito.logic.MatchDesc;
import renlavia.RenlaVia;

/**
 * A plain socket speaking one XML tag a line, as the client and the game server do, keeping every
 * line it receives.
 */
public class TagClient implements AutoCloseable {

	static int renlaViaPort;

	/** One RenlaVia for the test run, on free ports: the boxer server's port is returned. */
	public static synchronized int renlaVia() throws Exception {
		if (renlaViaPort == 0) {
			int port;
			do
				port = freePort();
			while (!free(port + 1));
			new RenlaVia().start(port);
			renlaViaPort = port;
			waitForPort(port);
			waitForPort(port + 1);
		}
		return renlaViaPort;
	}

	/** The game server's port, once pelriVel() has started it. */
	public static int gameServerPort;
	static String gameServer;

	/**
	 * One game server (PelriVel, which keeps its state in statics) for the test run, registered
	 * with renlaVia() under a boxer account made here as the client makes one: its name is
	 * returned, its password is "pw" and the name.
	 */
	public static synchronized String pelriVel() throws Exception {
		if (gameServer == null) {
			int port = renlaVia();
			String name = "gs" + System.nanoTime();
			created(name).close();
			gameServerPort = freePort();
			pelrivel.PelriVel.start(null, "localhost", port + 1, gameServerPort, name, "pw" + name);
			for (int i = 0; gameServer == null; i++)
				try (TagClient c = new TagClient(port)) {
					c.send("<session><connection>", "<command name='serverlist'></command>");
					Thread.sleep(300);
					if (c.received().contains("username=\"" + name + "\""))
						gameServer = name;
					else if (i == 30)
						throw new IOException("game server " + name + " not registered");
				}
		}
		return gameServer;
	}

	static String standIn;
	static TagClient standInRegistration;
	/** The ":game:" requests standInGameServer() got, their lines joined by commas. */
	public static final LinkedBlockingQueue<String> gameRequests = new LinkedBlockingQueue<String>();

	/**
	 * One stand-in game server for the test run, answering the main server's ":test:" and starting
	 * every ":game:" it is sent, registered with renlaVia() under a boxer account made here: its
	 * name is returned.
	 */
	public static synchronized String standInGameServer() throws Exception {
		if (standIn == null) {
			String name = "sg" + System.nanoTime();
			created(name).close();
			final ServerSocket game = new ServerSocket(0);
			Thread t = new Thread() {
				public void run() {
					while (true)
						try (Socket s = game.accept()) {
							BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
							String line = in.readLine();
							if (line.equals(":test:")) {
								s.getOutputStream().write("ok\n".getBytes());
								continue;
							}
							for (int i = 0; i < 8; i++)
								line += "," + in.readLine();
							gameRequests.add(line);
							String[] l = line.split(",");
							MatchDesc desc = new MatchDesc();
							desc.user1 = l[1];
							desc.user2 = l[2];
							desc.gameid = Integer.parseInt(l[3]);
							desc.scheduledFor = Integer.parseInt(l[5]);
							ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
							out.writeObject(desc);
							out.flush();
						} catch (Exception e) {
						}
				}
			};
			t.setDaemon(true);
			t.start();
			standInRegistration = new TagClient(renlaVia() + 1).send("<mainserver>", "<register username='" + name
					+ "' password='pw" + name + "' port='" + game.getLocalPort() + "'></register>");
			standInRegistration.waitFor("ok=\"true\"");
			standIn = name;
		}
		return standIn;
	}

	/** A new connection to renlaVia() that created a boxer, which creating also logs in. */
	public static TagClient created(String name) throws Exception {
		TagClient c = new TagClient(renlaVia()).createBoxer(name);
		c.waitFor("status='accepted'");
		return c;
	}

	public static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	static boolean free(int port) {
		try (ServerSocket s = new ServerSocket(port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static void waitForPort(int port) throws Exception {
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("localhost", port)) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IOException("nothing listens on " + port);
	}

	final Socket socket;
	final List<String> lines = new ArrayList<String>();

	public TagClient(int port) throws IOException {
		socket = new Socket("localhost", port);
		final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		Thread reader = new Thread() {
			public void run() {
				try {
					for (String line; (line = in.readLine()) != null;)
						synchronized (lines) {
							lines.add(line);
							lines.notifyAll();
						}
				} catch (IOException e) {
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	public TagClient send(String... tags) throws IOException {
		OutputStream out = socket.getOutputStream();
		for (String tag : tags)
			out.write((tag + "\n").getBytes());
		out.flush();
		return this;
	}

	/**
	 * Sends the create_boxer tags as the client does, for a boxer of the name (encoded as the client
	 * encodes it) whose password is "pw" and the name.
	 */
	public TagClient createBoxer(String name) throws IOException {
		name = Encoder.encode(name);
		return send("<session><connection>", "<create_boxer><b password='pw" + name + "' w='0' l='0' d='0' k='0' >",
				"<n n='" + name + "' u='" + name + "'>", "</n>",
				"<c t='255;0;0' h='brown' s='white' f='head1' bc='0;0;0' sc='0;0;0'>", "</c>", "</b>", "</create_boxer>");
	}

	/** The first line received so far, or within 10 s, that contains the text; it fails otherwise. */
	public String waitFor(String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		synchronized (lines) {
			while (true) {
				for (String line : lines)
					if (line.contains(text))
						return line;
				long left = end - System.currentTimeMillis();
				if (left <= 0)
					throw new AssertionError("no line with " + text + " in " + lines);
				lines.wait(left);
			}
		}
	}

	/** Everything received so far, one line each. */
	public String received() {
		synchronized (lines) {
			return String.join("\n", lines);
		}
	}

	public void close() throws IOException {
		socket.close();
	}
}
