/*
 * Sends game-state byte arrays to one client over TCP. For players each state is written to the
 * socket in the caller's thread. For audience clients states are queued and written by a
 * background thread, so the caller does not wait on that socket. Any failure sets stopped;
 * sendState then drops states, and the audience thread ends.
 */
package pelrivel;

import java.io.IOException;
import java.net.Socket;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class TCPGameStateClient implements IGameStateClient {
	
	
	class Packet {
		byte[] bytes;
		
		public Packet(byte[] bytes) {
			this.bytes = bytes;
		}
		
		public byte[] getBytes() {
			return bytes;
		} 
		
	}
	
	
	int count = 0;
	boolean stopped;
	/**
	 * Unbounded; sendState adds to it and only the audience thread removes from it.
	 */
	Queue<TCPGameStateClient.Packet> queue = 
			new LinkedBlockingDeque<TCPGameStateClient.Packet>();
	GameStateSender sender;
	Socket socket;
	String username;
	int game_id;
	boolean isAudience;
	public TCPGameStateClient(
			boolean isAudience, int game_id, 
			String username, GameStateSender sender,
			Socket socket) throws IOException {
		this.isAudience = isAudience;
		this.game_id = game_id;
		this.socket = socket;
		socket.setTcpNoDelay(true);
		this.username = username;
		setUpAudience();
	}
	
	
	public void setUpAudience() {
		if (isAudience) {
			// Started only for audience clients; a player client never uses the queue.
			Thread sendThread = new Thread() {
				public void run() {
					try {
					while (!stopped) {
						try {						
							Packet p = queue.remove();
							writePacketToSocket(p);
						} catch (NoSuchElementException e) {
							try {Thread.sleep(20);} catch (Exception e2) {}
						}
					}
					} catch (IOException e) {
						e.printStackTrace();
						stopped = true;
						GsLog.log(game_id, e);
						
					}
				}
			};
			sendThread.start();
		}
	}

	public void writePacketToSocket(Packet p) throws IOException {
			socket.getOutputStream().write(p.getBytes());
			socket.getOutputStream().flush();
	}


	public String getUsername() {
		return username;
	}

	public String toString() {
		return  "TCPGameStateClient";
	}


	public boolean isClosed() {
		return stopped;
	}
	/**
	 * Setting stopped also ends the audience thread after its current step.
	 */
	public void dispose() {
		stopped = true;
		try {socket.close();}  catch (IOException e) {
			e.printStackTrace();
		} ;
	}


	@Override
	public void sendState(byte[] b) throws Exception {
		if (stopped) return;
		try {
		Packet packet = new Packet(b);	
		if (isAudience) 
			queue.add( packet);
		else 
			writePacketToSocket(packet);
		
		// Counts states queued or written.
		count++;
		} catch (Exception e) {
			stopped = true;
			e.printStackTrace();
			GsLog.log(game_id, e);
		}	
	}

}
