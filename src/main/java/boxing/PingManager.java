/*
 * The constructor starts a daemon thread that, every secondsToSleep seconds, measures a TCP ping
 * to the current server's address on the given port and sends it over the connection. It sends -1
 * when there is no current server or the ping throws, and it swallows send failures so the loop
 * keeps running.
 */
package boxing;

public class PingManager implements Runnable {
	ServerConnection conn;
	int port;
	net.seldario.pingserver.Client client = new net.seldario.pingserver.Client();
	int secondsToSleep;

	public PingManager(ServerConnection conn, int port, int secondsToSleep) {
		this.conn = conn;
		this.port = port;
		this.secondsToSleep = secondsToSleep;
		Thread t = new Thread(this);
		t.setDaemon(true);
		t.start();
	}

	public void run() {
		while (true) {
			try {
				int time = -1;

				Thread.sleep(1000 * secondsToSleep);
				try {
					if (Constants.currentServer != null)
						time = client.pingTCP(Constants.currentServer.ip, port);
				} catch (Exception e) {
				}
				conn.sendPing(time);
			} catch (Exception e) {
			}
		}
	}

	public static void main(String args[]) throws Exception {
		net.seldario.pingserver.Client client = new net.seldario.pingserver.Client();

		// Pings a fixed host 999 times and prints each result.
		for (int i = 1; i < 1000; i++) {
			long time = client.pingTCP("boxing-server.example", 11002);
			System.out.println(time);
		}

	}

}
