/*
 * Reads a player's input one byte at a time from a TCP socket. A failed read or the end of the
 * stream sets ioerror; after that getControl throws and isClosed reports true. close shuts the
 * socket and sets only the isClosed field.
 */
package pelrivel;

import java.io.IOException;
import java.net.Socket;

import net.seldario.util.Timer;

public class TCPControl extends ServerControl {
	String username;
	Socket socket;
	int game_id;
	boolean isClosed = false;
	public void close() {
		try {
			isClosed = true;
			GsLog.log(game_id, "Closing control " + this);
			socket.close();
		} catch(Exception e) {
			GsLog.log(game_id, e);
		}
	}
	/**
	 * Reports only a failed read or the end of the stream. Calling close alone does not make this
	 * return true.
	 */
	public boolean isClosed() {
		return ioerror;
	}
	boolean ioerror = false;
	
	
	public TCPControl(int game_id, String username, Socket socket) throws IOException {
		super(username);
		// Disables Nagle's algorithm so small writes on this socket are sent without delay.
		socket.setTcpNoDelay(true);
		this.game_id = game_id;
		this.username =  username;
		this.socket = socket;
	}

	boolean firstread =true;
	/**
	 * Blocks until one byte arrives and returns it as a signed value, so 0xFF comes back as -1. At
	 * the end of the stream it returns 0, the untouched buffer value.
	 */
	public int getControl() throws IOException {
		if (ioerror)
			throw new IOException("TCP-CONTROL IO ERROR");
		try {
			Timer timer = new Timer("TCP CONTROL " + this);
			byte[] b = new byte[1];
			if (socket.getInputStream().read(b, 0, 1) < 0)
				ioerror = true;
			return b[0];
		} catch (Exception e) {
			e.printStackTrace();
			GsLog.log(game_id, e);
			ioerror = true;
			return 0;
		}
	}
	public String toString() {
		return " TCPControl@"+username;
	}
}
