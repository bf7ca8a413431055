/*
 * Starts an XMLServer with MasterServerConnectionFactory on a free port and logs in over raw
 * sockets. A wrong password must get a failed status line and then a closed stream. The right
 * password must get no answer and keep the connection open until the three-second read timeout.
 */
package masterserver.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.Test;

import boxing.server.RemoteResources;
import net.seldario.xmlserver.XMLServer;
import net.zenrito.logic.BoxerInfo;
import testsupport.TagClient;

/** The master server, started as MasterServer.main starts it, checking logins over a socket. */
public class MasterServerTest {

	/**
	 * Set by the test before login is called; static because login is static.
	 */
	static int port;

	/** Logs in on a new connection and returns what the server sends back. */
	static BufferedReader login(String u, String p) throws Exception {
		Socket s = new Socket("localhost", port);
		// Three seconds bounds every read, so a silent server ends in SocketTimeoutException
		// instead of a hang.
		s.setSoTimeout(3000);
		s.getOutputStream().write(("<session>\n<connection>\n<login u='" + u + "' p='" + p + "'>\n").getBytes());
		return new BufferedReader(new InputStreamReader(s.getInputStream()));
	}

	@Test
	public void rightLoginStaysWrongLoginIsRefusedAndClosed() throws Exception {
		BoxerInfo b = new BoxerInfo();
		b.id = b.name = "h9m" + System.nanoTime();
		b.password = "pw";
		b.trunksColor = Color.red;
		RemoteResources.createNewBoxer(b);
		port = TagClient.freePort();
		XMLServer server = new XMLServer(new MasterServerConnectionFactory(), port);
		TagClient.waitForPort(port);
		try {
			BufferedReader wrong = login(b.id, "nope");
			assertEquals("<login status='failed'/>", wrong.readLine());
			String line;
			// Skips the empty lines the server may send before closing; readLine gives null only
			// at end of stream.
			while ("".equals(line = wrong.readLine()))
				;
			assertNull(line);
			try {
				// A right login must neither be answered nor closed, so only the timeout below
				// lets the test pass.
				login(b.id, "pw").readLine();
				fail("a right login is answered or closed");
			} catch (SocketTimeoutException stays) {
			}
		} finally {
			server.dispose();
		}
	}
}
