/*
 * Thread that asks a state-server connection for two remote brain controls and prints any
 * exception's message behind a fixed tag.
 */
package pelrivel;

import boxing.StateServerConnection;

import net.zenrito.logic.MatchDesc;

final class RemoteBrainThread extends Thread {
	final StateServerConnection con;

	RemoteBrainThread(StateServerConnection connection) {
		this.con = connection;
	}

	public void run() {
		try {
			MatchDesc d = null;
			con.createRemoteBrainControl(d.gameid, "remotebrain5");
			con.createRemoteBrainControl(d.gameid, "remotebrain7");
		} catch (Exception e) {
			System.out.println("SKOD" + e.getMessage());
		}
	}
}
