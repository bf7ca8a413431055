package net.seldario.xmlserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * A connection over a socket: it sends through the socket and a reader thread passes each line
 * it receives to the parser (UserConnection.messageReceived, which a subclass may override for
 * other use), until the stream ends.
 */
public abstract class StreamBasedConnection extends UserConnection {
	Socket socket;

	public StreamBasedConnection(Socket socket, TagHandler handler) throws IOException {
		super(handler);
		this.socket = socket;
		setSender(new SocketStreamSender(socket));
		final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		Thread reader = new Thread("reader " + socket) {
			public void run() {
				try {
					String line;
					while ((line = in.readLine()) != null)
						StreamBasedConnection.super.messageReceived(line + "\n");
				} catch (IOException e) {
				}
				connectionClosed();
			}
		};
		reader.start();
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
