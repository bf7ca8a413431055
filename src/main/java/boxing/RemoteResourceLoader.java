/*
 * Adds online play to the local loader: a lazily opened ServerConnection carries status, messages,
 * challenges and ping times, and an HTTP stub fetches boxer info and results. The full constructor
 * opens the connection at once by handing getServerConnection() to the ping manager. The
 * one-argument constructor leaves it null, so challenge and acceptChallenge depend on the
 * connection having been opened earlier.
 */
package boxing;

import boxing.server.RemoteHttpStub;

import java.io.IOException;

import mainserver.server.ServerDefinition;

import net.seldario.pingserver.Client;

public class RemoteResourceLoader extends LocalResourceLoader {

	String host;
	int connection_port;
	Ratings ratings;
	RemoteHttpStub httpstub;
	String username;
	String password;
	public ServerConnection connection;
	PingManager pingManager;
	ProtocolHandler handler;
	String client;

	public void message(String from, String to, String message)
			throws IOException {
		getServerConnection().sendMessage(message);
		
	}

	public RemoteResourceLoader(String client, MainApp app, String ip,
			String servlet_url, int port, Environment environment,
			ProtocolHandler handler,String username, String password, String scriptRoot) throws IOException {
		super(app);
		this.client = client;
		this.username = username;
		this.password = password;
		this.host = ip;
		this.connection_port = port;
		httpstub = new RemoteHttpStub("http://" + ip + servlet_url);
		this.handler = handler;
		// The server connection is opened here, during construction. The ping manager and
		// updatePing both ping the game server's ping server, at port + 2.
		pingManager = new PingManager(getServerConnection(), port + 2, 180);

	}

	public RemoteResourceLoader(MainApp app) {
		super(app);
	}

	/**
	 * Acceptance depends only on loadPlayerInfo returning a non-null value.
	 */
	public boolean accepted() throws IOException {
		if (loadPlayerInfo() != null) {
			return true;
		}
		return false;
	}

	public void destroy() {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (IOException x) {
		}
	}

	public void setPlayerStatus(String status) throws IOException {
		getServerConnection().sendStatus(status);
	}

	/**
	 * Opens the connection once, caches it and also publishes it in Constants.connection. Any
	 * failure is rethrown as an IOException with just the message; the field stays null, so the
	 * next call tries again.
	 */
	public ServerConnection getServerConnection() throws IOException {

		if (connection != null) {
			return connection;
		}

		try {
			connection = new ServerConnection(handler,username, password,
					host, connection_port);
			Constants.connection = connection;

		} catch (Exception x) {
			x.printStackTrace();
			throw new IOException(x.getMessage());
		}

		return connection;

	}

	/**
	 * Marks the player busy; the contender and side arguments are not used.
	 */
	public void matchStarted(net.zenrito.logic.BoxerInfo contender, boolean btServer)
			throws IOException {
		getServerConnection().sendStatus("busy");
	}

	public void challenge(String room, String user, String client)
			throws IOException {
		connection.challenge(room, user);
	}

	public void acceptChallenge(String user, String client) throws IOException {
		connection.acceptChallenge(user);
	}

	/**
	 * Pings Constants.currentServer's IP, not the constructor's host, on connection_port + 2, then
	 * sends the measured time over the connection; errors are printed and swallowed.
	 */
	public void updatePing() {
		try {
			Client client = new Client();

			ServerDefinition server = Constants.currentServer;
			System.out.println("Pinging currentServer :" + server.toString()
					+ " " + server.ip);
			int time = client.generelPing(server.ip, connection_port + 2, 5,
					2000);

			connection.sendPing(time);

		} catch (Exception x) {
			x.printStackTrace();
		}
	}


	
	public void createNewBoxer(net.zenrito.logic.BoxerInfo boxerInfo) throws IOException {
	}

	public net.zenrito.logic.BoxerInfo getBoxerInfo(String boxerid) throws IOException {
		net.zenrito.logic.BoxerInfo found = httpstub.getBoxerInfo(null, boxerid);
		if (found != null) {
			return found;
		}
		return null;
	}

	/**
	 * Any failure from the stub is printed and turned into a null result.
	 */
	public Result getResult(int id) {
		try {
		return httpstub.getResult(id);
		} catch (Exception x) {
			x.printStackTrace();
		}
		return null;
	}

	public void registerResult(net.zenrito.logic.BoxerInfo boxer1Info, net.zenrito.logic.BoxerInfo boxer2Info,
			int resultType, int round) throws IOException {
		
	}
	
	/**
	 * Puts the status back to online; any failure, including a connection that was never opened,
	 * is ignored.
	 */
	public void matchEnded() {
		try {
			connection.sendStatus("online");
		} catch (Exception x) {}
	}

	public net.zenrito.logic.BoxerInfo loadPlayerInfo() throws IOException {
		return null;
	}

	/**
	 * Opens the server connection early; a failure is only printed.
	 */
	public void gameStarted() {
		try {
			getServerConnection();
		} catch (IOException x) {
			x.printStackTrace();
		}
	}

	public Ratings loadRatings(Progress progress) throws Exception {
		return null;
	}

}
