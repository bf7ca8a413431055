package testsupport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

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
			try (TagClient c = new TagClient(port)) {
				c.send("<session><connection>", "<create_boxer><b password='pw" + name + "' >",
						"<n n='" + name + "' u='" + name + "'>", "</n>",
						"<c t='255;0;0' h='brown' s='white' f='head1' bc='0;0;0' sc='0;0;0'>", "</c>", "</b>",
						"</create_boxer>").waitFor("status='accepted'");
			}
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
