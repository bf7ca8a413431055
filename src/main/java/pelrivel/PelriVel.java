/*
 * Runs a game-state server. start stores the settings, binds a ServerSocket on the local port and
 * starts a background accept loop. Each accepted socket gets a new PelriVel instance on its own
 * thread, which reads one command line and dispatches on it. The commands create games, attach TCP
 * or UDP controls and state clients to a game in the static GameContainer, return an audience
 * match description, or answer a ":test:" probe. A response handler given to the main server
 * connection can stop the accept loop by closing the socket and start it again. serverSocket,
 * isStopped, mainThread and port are static and shared by every instance and thread.
 */
package pelrivel;

import boxing.AudienceMatchDesc;
import boxing.Boxer;
import boxing.IPlayerControl;
import boxing.UDPDesc;
import boxing.brain.BrainControl3;
import boxing.brain.DefaultBrainControl;
import boxing.brain.IBrainStyle;
import boxing.brain.MixedStyle;
import boxing.injury.Injury;
import boxing.ranking.RankPosition;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.ResourceBundle;

import mainserver.client.MainServerClientConnection;
import mainserver.client.ServerResponseAdapter;
import mainserver.client.ServerResponseHandler;
import mainserver.server.Config;

import net.zenrito.logic.BoxerInfo;
import net.zenrito.logic.MatchDesc;
import net.seldario.pingserver.Server;

public class PelriVel implements Runnable {
	/**
	 * Loaded when the class initialises; a missing key in the "pelrivel" bundle makes the static
	 * initialisers below throw MissingResourceException.
	 */
	static ResourceBundle rb = ResourceBundle.getBundle("pelrivel");

	public static String mainServerAdress = rb.getString("mainserver_adress");
	static int mainServerPort = Integer.parseInt(rb.getString("mainserver_port"));
	String root = rb.getString("root");

	Thread serverThread;
	static ServerSocket serverSocket;

	static String serverName = "";
	/**
	 * Read by the accept loop after each accept; set by the handler's stop and cleared by
	 * startMainThread and the handler's start.
	 */
	static boolean isStopped = false;
	static String serverPassword = "";

	/**
	 * An unstarted placeholder, so getMainThread never returns null before startMainThread has
	 * replaced it.
	 */
	static Thread mainThread = new Thread();

	/**
	 * Depends on root being declared above: instance field initialisers run in declaration order,
	 * and a null root would concatenate as the text "null".
	 */
	String dataDir = root + rb.getString("dataDir");

	String gamestateDir = root + rb.getString("gameStateDir");
	String servletUrl = rb.getString("servletUrl");

	Socket socket;

	ServerResponseHandler responseHandler = null;

	/**
	 * Starts from the bundle's "port" value; start overwrites it with the local port, and the
	 * constructor writes it again.
	 */
	private static int port = Integer.parseInt(rb.getString("port"));
	/**
	 * Counter behind getNextAvailableUdpPort; the first port it hands out is 15001.
	 */
	private static int udpport = 15000;

	/**
	 * One registry shared by all connection handlers, so a game created on one socket can be found
	 * by its id on later sockets.
	 */
	private static GameContainer games = new GameContainer();

	/**
	 * Assigned only at the end of start; until then the getter returns null, including to
	 * GsLog.log.
	 */
	private static MainServerClientConnection mainServerConnection;

	public PelriVel(int port, Socket socket) {
		try {
			// port is static, so this assignment changes the value that every instance and the
			// accept loop see.
			this.port = port;

			this.socket = socket;
			// The handler thread runs run() on the accepted socket; the constructor returns
			// without waiting for it.
			serverThread = new Thread(this);
			serverThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static MainServerClientConnection getMainServerConnection() {
		return mainServerConnection;
	}

	public static void init() throws Exception {
		getMainServerConnection();

	}

	/**
	 * Reads one command line and handles it in a single pass. If the client closes before sending
	 * a line, readLine returns null and the equals call throws; the catch at the end then closes
	 * the socket.
	 */
	public void run() {
		System.out.println("Gamestate Server running at port " + port);
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			String command = in.readLine();
			System.out.println("COMMAND = " + command);
			if (command.equals(":test:")) {
				socket.getOutputStream().write("ok\n".getBytes());
				socket.getOutputStream().flush();
				socket.close();
				return;
			}
			// Reads the game id and the username, allocates a UDP port and replies with a
			// serialized UDPDesc. isvalid is cleared when no game has that id, and
			// addUDPControlToGame then reports the error and closes the socket.
			if (command.equals("udp_control")) {
				int gameid = Integer.parseInt(in.readLine());
				String username = in.readLine();
				// Constructing an ObjectOutputStream writes the serialization stream header, so
				// the client must read this reply with an ObjectInputStream.
				ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
				UDPDesc desc = new UDPDesc();
				int port = 0;
				port = getNextAvailableUdpPort();
				desc.port = port;
				if (getGame(gameid) == null) {
					desc.isvalid = false;
				}
				out.writeObject(desc);
				out.flush();
				// The socket is not closed here; it is handed to the UDPControl, or closed inside
				// the call when the game is missing or init fails.
				addUDPControlToGame(gameid, port, username, socket);
				return;
			} else if (command.equals(":matchdesc:")) {
				int gameid = Integer.parseInt(in.readLine());
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				out.writeObject(getAudienceMatchDesc(gameid));
				out.flush();
				out.close();
				return;
			}
			else if (command.equals(":udp_gameimage:")) {
				int gameid = Integer.parseInt(in.readLine());
				String username = in.readLine();
				// Boolean(String) is true only for "true" in any letter case; any other text,
				// including null at end of stream, gives false.
				boolean isAudience = new Boolean(in.readLine()).booleanValue();

				UDPDesc udpdesc = new UDPDesc();
				udpdesc.isvalid = getGame(gameid) != null;
				udpdesc.port = getNextAvailableUdpPort();

				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				out.writeObject(udpdesc);
				out.flush();
				addUDPGameStateClientToGame(socket, gameid, username, isAudience, udpdesc.port);
				socket.close();
				return;
			} else if (command.equals(":game:")) {
				String username1 = in.readLine();
				String username2 = in.readLine();
				int fight_id = Integer.parseInt(in.readLine());
				int sch_id = Integer.parseInt(in.readLine());
				int sch_for = Integer.parseInt(in.readLine());
				String room = in.readLine();
				boolean isMember1 = new Boolean(in.readLine()).booleanValue();
				boolean isMember2 = new Boolean(in.readLine()).booleanValue();

				System.out.println("ROOM = " + room + " schid=" + sch_id + "isMember1=" + isMember1 + " isMember1=" + isMember2);
				ServerGame game = new ServerGame(fight_id, room, sch_id, dataDir, games, servletUrl);
				MatchDesc desc = game.init(room, sch_for, username1, username2, isMember1, isMember2);
				// The saver is attached as an audience client before the game is registered, so it
				// is in place before any other client can find the game.
				FileGamestateSaver saver = new FileGamestateSaver(desc.gameid);
				game.getGameStateSender().addGameStateClient(true, saver);
				addGame(game);
				ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
				out.writeObject(desc);
				out.flush();
				socket.close();
				System.out.println(">>>>>>>>>>>>>>DESC WRITTEN");
				return;
			} else if (command.equals(":control:")) {
				int gameid = Integer.parseInt(in.readLine());
				String username = in.readLine();
				socket.getOutputStream().write("ok\n".getBytes());
				socket.getOutputStream().flush();
				addTCPControlToGame(gameid, username, socket);
				return;
			} else if (command.equals(":game_image:")) {

				int gameid = Integer.parseInt(in.readLine());
				String username = in.readLine();
				boolean isAudience = new Boolean(in.readLine()).booleanValue();
				if (getGame(gameid) == null) {
					socket.getOutputStream().write("error\n".getBytes());
					socket.getOutputStream().flush();
					socket.close();
					return;
				}
				// The socket stays open and becomes the TCP state client's channel; "ok" is
				// written only after registration.
				addTCPGameStateClientToGame(username, isAudience, gameid, socket);
				socket.getOutputStream().write("ok\n".getBytes());
				socket.getOutputStream().flush();

				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
			try {
				socket.close();
			} catch (IOException e2) {
			}
		}

	}

	/**
	 * Synchronized because handler threads call it concurrently. The counter increments first and
	 * wraps, so 65000 then 65001 resets to 15000: later ports run 15000 to 65000, and 15000 is
	 * returned only after a wrap.
	 */
	private static synchronized int getNextAvailableUdpPort() {
		udpport++;
		if (udpport > 65000) {
			udpport = 15000;
		}
		return udpport;

	}

	/**
	 * Returns false when the game is missing or the client's init fails, and in either case
	 * nothing is registered.
	 */
	private boolean addUDPGameStateClientToGame(Socket socket, int gameid, String username, boolean isAudience, int port) throws IOException {
		ServerGame game = getGame(gameid);
		if (game == null) {
			return false;
		}
		UDPGameStateClient client = new UDPGameStateClient(game.getId(), username, isAudience, socket, port);
		if (client.init()) {
			game.getGameStateSender().addGameStateClient(isAudience, client);
			return true;
		}
		return false;
	}

	/**
	 * getGame's result is used without a null check; the ":game_image:" branch checks that the
	 * game exists before calling this.
	 */
	private void addTCPGameStateClientToGame(String username, boolean isAudience, int gameid, Socket socket) throws IOException {
		socket.setTcpNoDelay(true);
		System.out.println("** Adding TCPGameStateClient " + gameid);
		ServerGame game = getGame(gameid);
		TCPGameStateClient client = new TCPGameStateClient(isAudience, game.getId(), username, game
				.getGameStateSender(), socket);
		game.getGameStateSender().addGameStateClient(isAudience, client);
	}

	private void addGame(ServerGame game) {
		games.addGame(game);
	}

	private ServerGame getGame(int id) {
		return (ServerGame) games.getGame(id);
	}

	/**
	 * ServerControl.isUserNameConputer as shown returns false for every name, so no brain control
	 * is attached through this path.
	 */
	private void checkForComputer(ServerControl control, String username, int gameid) {
		if (ServerControl.isUserNameConputer(username)) {
			control.setExtraControl(createBrainControl(gameid, username));
		}
	}

	/**
	 * A missing game gets an "error" line and a closed socket; a failed control init closes the
	 * socket with no message.
	 */
	private void addUDPControlToGame(int gameid, int port, String username, Socket socket) throws IOException {
		ServerGame game = getGame(gameid);
		if (game == null) {
			socket.getOutputStream().write("error\n".getBytes());
			socket.getOutputStream().flush();
			socket.close();
			return;
		}
		UDPControl control = new UDPControl(gameid, username, port, socket);
		checkForComputer(control, username, gameid);
		if (control.init()) {
			game.addControl(username, control);
		} else {
			socket.close();
		}
	}

	/**
	 * Copies each boxer's injury indices, boxed as Integer, into the description's two vectors;
	 * returns null when no game has the id.
	 */
	public AudienceMatchDesc getAudienceMatchDesc(int gameid) {
		ServerGame game = getGame(gameid);
		if (game == null) {
			return null;
		}
		AudienceMatchDesc desc = new AudienceMatchDesc();
		Enumeration in1 = game.match.getBoxer1().getInjuries().getInjuries();
		Enumeration in2 = game.match.getBoxer2().getInjuries().getInjuries();
		while (in1.hasMoreElements()) {
			Injury inj = (Injury) in1.nextElement();
			desc.boxer1Injuries.addElement(new Integer(inj.index));
		}
		while (in2.hasMoreElements()) {
			Injury inj = (Injury) in2.nextElement();
			desc.boxer2Injuries.addElement(new Integer(inj.index));
		}
		return desc;
	}

	/**
	 * Picks the player by comparing the username with boxer1's info id. Any other name, known or
	 * not, makes boxer2 the player and boxer1 the opponent. game is not null-checked, so an
	 * unknown id throws.
	 */
	public IPlayerControl createBrainControl(int gameid, String username) {
		ServerGame game = getGame(gameid);
		Boxer player, opp;
		if (username.equals(game.boxer1.getBoxerInfo().id)) {
			player = game.boxer1;
			opp = game.boxer2;
		} else {
			player = game.boxer2;
			opp = game.boxer1;
		}

		// Writes agr on the boxer's own BoxerInfo, so the new value is seen wherever that boxer
		// object is used.
		player.getBoxerInfo().agr = 5;

		IBrainStyle style = new MixedStyle(game.match, player, opp);
		BrainControl3 brainControl = new DefaultBrainControl(style, game.match, player, opp);
		return brainControl;
	}

	/**
	 * A missing game only closes the socket here; the client has already been sent "ok" by run.
	 */
	private void addTCPControlToGame(int gameid, String username, Socket socket) throws IOException {
		ServerGame game = getGame(gameid);
		System.out.println("GAMEID=" + gameid + " " + game);
		if (game == null) {
			socket.close();
			return;
		}
		TCPControl control = new TCPControl(gameid, username, socket);
		checkForComputer(control, username, gameid);
		game.addControl(username, control);
	}

	/**
	 * Replaces mainThread with a new accept loop. An earlier loop exits on its next check, because
	 * mainThread no longer refers to it.
	 */
	public static void startMainThread() {
		mainThread = new Thread() {
			public void run() {
				try {
					System.out.println(port);
					// The condition is only rechecked after accept returns or throws. Closing
					// serverSocket makes a blocked accept throw SocketException, which the inner
					// catch prints before the loop rechecks.
					while (!isStopped && mainThread == this) {
						try {
							Socket socket = serverSocket.accept();
							socket.setTcpNoDelay(true);
							new PelriVel(port, socket);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		System.out.println(">Starting up..");
		mainThread.start();
		isStopped = false;
	}

	/**
	 * Expects five positional arguments: main server host, main server port, server name, password
	 * and local port. Fewer raise ArrayIndexOutOfBoundsException, and a non-numeric port raises
	 * NumberFormatException.
	 */
	public static void main(String[] args) throws Exception {

		String mainServerAdress = args[0];
		int mainServerPort = Integer.parseInt(args[1]);

		String username = args[2];
		String password = args[3];
		int local_port = Integer.parseInt(args[4]);
		start(null, mainServerAdress, mainServerPort, local_port, username, password);
	}

	/**
	 * The order matters: the static settings are stored first, then the server socket is bound and
	 * the accept loop started, and only then is the main server connection created with the same
	 * local port. A null handler is replaced with a ServerResponseAdapter so the delegations below
	 * never call through null.
	 */
	public static void start(ServerResponseHandler defaultHandler, String _mainServerAdress, int _mainServerPort,
			int _local_port, String _username, String _password) throws Exception {
		if (defaultHandler == null) {
			defaultHandler = new ServerResponseAdapter();
		}
		final ServerResponseHandler outsideHandler = defaultHandler;

		mainServerAdress = _mainServerAdress;
		mainServerPort = _mainServerPort;
		serverName = _username;
		serverPassword = _password;
		port = _local_port;

		init();

		serverSocket = new ServerSocket(port);
		startMainThread();
		try {
			// Starts the ping server on this thread; any exception it throws is swallowed so
			// startup continues.
			Server.main(new String[0]);
		} catch (Exception e1) {

		}

		ServerResponseAdapter responseHandler = new ServerResponseAdapter() {
			public void rankPosReceived(RankPosition r) {
				System.out.println("RANK POS RECEIVED *" + r.username);
				outsideHandler.rankPosReceived(r);
				ServerLoader.rankPosReceived(r);
			}

			public void boxerInfoReceived(BoxerInfo info) {
				ServerLoader.boxerInfoReceived(info);
			}

			// Sets the flag and interrupts the loop thread, then closes the server socket; closing
			// is what releases a thread blocked in accept.
			public void stop() {
				PelriVel.isStopped = true;
				PelriVel.mainThread.interrupt();
				try {
					PelriVel.serverSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			public void messageReceived(String message) {
				System.out.println(">" + message);
				outsideHandler.messageReceived(message);
			}

			// Rebinds the saved port only when the socket was closed; if rebinding fails, the loop
			// is not restarted.
			public void start() {
				System.out.println("Start");
				try {
					if (PelriVel.serverSocket.isClosed()) {
						PelriVel.serverSocket = new ServerSocket(PelriVel.port);
					}
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				PelriVel.isStopped = false;
				PelriVel.startMainThread();

			}

		};

		System.out.println("CONNECTION TO " + mainServerAdress + ":" + mainServerPort);
		Socket socket = new Socket(mainServerAdress, mainServerPort);
		// Stored statically so getMainServerConnection and GsLog can reach it; the socket it wraps
		// is not closed anywhere in this method.
		mainServerConnection = new MainServerClientConnection(socket, responseHandler, false, serverName, serverPassword, port);
	}

	public static Thread getMainThread() {
		return mainThread;
	}

	public void messageReceived(String message) {
	}

	public void configReceived(Config config) {
	}

	public void loginMessage(boolean ok, String message) {
	}

	public void shutdown() {

	}

	public void start() {
	}

	public void restart() {
	}
}
