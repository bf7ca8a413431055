/*
 * Builds a state-server connection to a fixed host and port, requests two remote brain controls on
 * each loop pass and prints the two user names from the match description. main runs the test
 * once, prints a marker, then sleeps forever so the process stays alive.
 */
package pelrivel;

import boxing.StateServerConnection;

import java.util.Vector;

import net.zenrito.logic.MatchDesc;

public class MemoryTest {
	Vector boxers = new Vector();
	ServerLoader loader;

	public void test() throws Exception {
		StateServerConnection conn = new StateServerConnection("gameserver.example", 12000);
		for (int j = 0; j < 1; j++) {
			MatchDesc d = null;
			conn.createRemoteBrainControl(d.gameid, "remotebrain5");
			conn.createRemoteBrainControl(d.gameid, "remotebrain6");
			System.out.println(d.user1);
			System.out.println(d.user2);
		}
	}

	public static void main(String[] args) throws Exception {
		MemoryTest test = new MemoryTest();
		test.test();
		System.out.println("*********FINISHED");
		// Endless half-second sleeps keep the JVM running after the test ends.
		while (true) {
			Thread.sleep(500);
		}
	}
}
