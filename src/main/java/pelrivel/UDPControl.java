/*
 * Reads player input over UDP after a TCP handshake. init waits on the given UDP port for a
 * datagram from the host of the TCP socket, connects to its sender and answers "ok" or "error"
 * over TCP. Each datagram has 3 bytes: the control byte, then a 16-bit sequence number. getControl
 * uses that number to drop stale and duplicate packets. isClosed always returns false; close sets
 * ioerror so that reads stop.
 */
package pelrivel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;

public class UDPControl extends ServerControl {
	
	
	private int port;
	boolean disposed;
	boolean ioerror;
	int test; 
	int lastSeq = -1;
	int game_id;
	
	@Override
	public boolean isClosed() {
		return false;
	}


	public UDPControl(int game_id, String username, int port, Socket socket) throws IOException {
		super(username);
		this.game_id = game_id; 
		this.username  = username;
		GsLog.log(game_id, "Creating udp control : " + this);
		this.port = port;
		this.writer = new PrintWriter(
				new BufferedOutputStream( 
						socket.getOutputStream() ) );

		this.reader = new DataInputStream(
				new BufferedInputStream(
						socket.getInputStream() ) ); 

		this.socket = socket;
			
	}
	
	
	@Override
	public String toString() {
		return " UDPControl@" + username;
	}	
	
	
	
	
	int seq = 0;
	private DatagramSocket datagramSocket;
	private DatagramPacket packet;
	private Socket socket;
	private PrintWriter writer;
	private DataInputStream reader;
	private byte[] buffer = new byte[3];;
	private String username; 
	
	/**
	 * The first receive may wait up to 100 s, and datagrams from other addresses are skipped.
	 * After connecting, the timeout drops to 60 s for later reads. Any failure answers "error"
	 * over TCP and returns false.
	 */
	public boolean init() { 
		try {
				packet = new DatagramPacket(buffer, buffer.length);
				
				datagramSocket = new DatagramSocket(port);
				datagramSocket.setSoTimeout(100000);
				datagramSocket.receive(packet);
				while (!packet.getAddress().equals(socket.getInetAddress())) {
					datagramSocket.receive(packet);
				}
				datagramSocket.connect(packet.getSocketAddress());
			
				writeLine("ok");
				datagramSocket.setSoTimeout( 60000);
				return true;
		} catch (Exception e) {
			try{	writeLine("error");		} catch (IOException ee) {}
			return false;
		}
	}
		
	/**
	 * Returns only a packet whose sequence is above the last accepted one, or far enough below it
	 * to have wrapped past 65535. A receive failure, including the 60 s timeout, sets
	 * ioerror, and every later call returns 0 without reading.
	 */
	@Override
	public int getControl() throws IOException {
		if (ioerror ) return 0;	
		// skip packets until one with a newer sequence number arrives
		while (lastSeq <= seq && seq - lastSeq <= 32768) {	
			boolean received = false;
			while(!received) {
			try {
					datagramSocket.receive(packet);
					received = true;
				} catch (Exception e) {
					GsLog.log(game_id, e);
					ioerror = true;
					// Passes a zero byte to the parent's getControl instead of a received one.
					return super.getControl((byte) 0);
				}
			}
			// bytes 1 and 2 hold the sequence number, high byte first
			int sh = buffer[1] & 0xFF;
			int sl = buffer[2] & 0xFF;
			lastSeq = sh*256 + sl;
		}
		// Example with seq 100: a packet numbered 100 or 60 keeps the loop going, while 101 ends
		// it. With seq 65530, a packet numbered 2 differs by 65528, which is above 32768, so it is
		// accepted.
		seq = lastSeq;
		return super.getControl(buffer[0]);
	}

	@Override
	public void close() {
		// Setting ioerror makes any later getControl return 0 without reading.
		disposed = true;
		try { datagramSocket.close(); } catch (Exception e) {}
		try { socket.close(); } catch (Exception e) {}
		ioerror = true;
	}

	private String readLine() throws IOException {
		return reader.readLine();
	}

	private void writeLine(String line) throws IOException {
		writer.println(line);
		writer.flush();
	}


	
}
