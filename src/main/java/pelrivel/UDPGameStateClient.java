/*
 * Sends game states to one client by UDP, set up over TCP. init opens the UDP port, waits up to 5
 * s for a datagram, echoes it back, then reads a TCP reply. "udp_rec" succeeds and "not_rec"
 * disposes and fails; any other reply also returns true. For players a background thread resends
 * the last state at most once a second whenever nothing new was sent for longer than sleepTime+2
 * ms.
 */
package pelrivel;

import boxing.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;

public class UDPGameStateClient implements IGameStateClient {
	
	DatagramSocket socket;	
	DataOutputStream out;
	DataInputStream in;
	DatagramPacket packet;
	boolean disposed; 
	GameStateSender sender;
	boolean ioerror;
	long lastSend;
	boolean over;
	byte[] lastStateByte = null;
	Socket tcpSocket;
	int port;
	int test = 0;
	String username;
	boolean isAudience;
	int game_id;
	
	public UDPGameStateClient(int game_id, String username, boolean isAudience_, Socket socket, int udp_port) {
		this.game_id = game_id;
		tcpSocket = socket;
		this.isAudience = isAudience_;
		System.out.println("IS AUDIENCE = " + isAudience);
		this.username = username;
		this.port = udp_port; 
		try {
			in = new DataInputStream(
					new BufferedInputStream( socket.getInputStream()));
			out = new DataOutputStream(
					new BufferedOutputStream( socket.getOutputStream()));
		} catch (IOException e1) {
			// If the streams cannot be built, "error" is written to the TCP socket.
			try {
				socket.getOutputStream().write("error\n".getBytes());
			} catch (IOException e) {}
		}
	}
	
	public boolean init() {
		byte[] bytes = new byte[Constants.GAMESTATE_PACKET_SIZE]; 
		try {
			socket = new DatagramSocket(port); 
			socket.setSoTimeout(5000);
			packet = new DatagramPacket(bytes, bytes.length);
			socket.receive(packet);
			// After receive, the packet holds the client's address, and setData keeps it, so every
			// later sendPacket goes to that client.
			socket.send(packet);
			// At the end of the stream readLine returns null, so equals throws and the catch
			// returns false.
			String answer = in.readLine();
					if ( answer.equals("udp_rec")) {
						if (!isAudience)
							startConnection();
						return true;
					}
					else if (answer.equals("not_rec")) {
						dispose(); 
						return false;
					}
				} catch (Exception e) {
					GsLog.log(game_id, e);
					return false;
				}
				return true;
			}
	
	public boolean isClosed() {
		return false;
	}
	/**
	 * Setting over also stops the resend thread.
	 */
	public void dispose() { 
		try {
		over = true;
		
		in.close();
		socket.close();
		socket.disconnect();		
		} catch (Exception e) {}
	}
	
	public String getUsername() {
		return username;
	}
	
	public void sendState(byte[] b) throws IOException {
		if (ioerror ) throw new IOException("SOCKET CLOSED");
		lastStateByte = b;
		sendPacket(b);
		lastSend = System.currentTimeMillis();
	}

	/**
	 * The resend thread and sendState share one packet, so setData and send must not interleave.
	 */
	private synchronized void sendPacket(byte[] b) throws IOException {
		packet.setData(b);
		socket.send(packet);
	}
	
	
	private void writeln(String str) throws IOException {
		out.writeBytes(str+"\n");
	}
	
	private String readln() throws IOException {
		String str = in.readLine();
		return str;
	}
	
	
	public String toString() {
		return "UDPGameStateClient";
	}
	
	public void startConnection() {
		System.out.println("START CONNECTION");
		// resends the last state when no new state was sent for a while
		Thread t = new Thread() {
			public void run() {
				while (!over & !ioerror) {
				try {
					long time = 
						System.currentTimeMillis()-lastSend;
					// lastSend stays 0 until the first sendState, so nothing is resent before
					// then. The single & evaluates every term.
					if (lastSend != 0 & lastStateByte != null & time > Constants.sleepTime+2) {
						System.out.println("RESENDING GAMESTATE ");
						sendPacket(lastStateByte);
					}
					Thread.sleep(1000);
				} catch (Exception e) {
					// Any failure ends the resend thread.
					over = true;
					GsLog.log(game_id, e);
				}
			}
			}
		};
		t.start();
	}
	
	
	

}
