/*
 * Sends each keyboard control value from KeyboardControl as a single byte over the socket;
 * TCP_NODELAY is enabled so small writes are not held back for batching.
 */
package boxing;

import java.awt.Component;
import java.io.IOException;
import java.net.Socket;

import net.seldario.util.Timer;

public class RemoteKeyboardControl extends KeyboardControl {

	byte test = 100;
	int count = 1;

	Socket socket;

	public RemoteKeyboardControl(Component component, Boxer boxer, Socket socket) {
		super(component, boxer, null);
		this.socket = socket;
		try {
			socket.setTcpNoDelay(true);
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	public String toString() {
		return "RemoteKeyboardControl";
	}

	Timer timer = new Timer("RKC TIMER");

	public int getControl() throws IOException {
		int b = super.getControl();
		byte b2[] = new byte[1];
		b2[0] = (byte) b;
		socket.getOutputStream().write(b2);
		socket.getOutputStream().flush();
		return b;
	}

	/**
	 * Sends 255 as a final byte before closing; the write and the close are tried separately, so a
	 * failed write still lets the socket close.
	 */
	public void close() {
		try {
			socket.getOutputStream().write(255);
			socket.getOutputStream().flush();
		} catch (Exception x) {
			x.printStackTrace();
		}
		try {
			socket.close();
			System.out.println("**SOCKET IS CLOSED");
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

}
