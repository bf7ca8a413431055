/*
 * Groups a username with a network address and port, all public and set by the constructor.
 */
package pelrivel;

import java.net.InetAddress;

public class StateReceiver {
	public String username;
	public InetAddress adr;
	public int port;
	
	public StateReceiver(String username, InetAddress adr, int port) {
		this.username = username;
		this.adr = adr;
		this.port = port;
	}
}
