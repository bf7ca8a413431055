/*
 * Sends keyboard controls to a remote peer over UDP as 3-byte datagrams. Byte 0 holds the control
 * from the inherited keyboard handling, and bytes 1 and 2 hold a rising sequence number. A daemon
 * thread started by the constructor checks every 300 ms until close. It resends the last datagram
 * whenever no send happened for more than Constants.sleepTime + 2 milliseconds.
 */
package boxing;

import java.awt.Component;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;

public class UDPKeyboardControl extends KeyboardControl implements
		Runnable {

	boolean ioerror;

	byte[] lastCommand;

	long lastSend;

	int count;

	int seq = 0;

	private boolean closed = false;

	DatagramPacket packet;

	PrintWriter out;

	Socket socket;

	DatagramSocket datagramSocket;

	byte[] buffer;

	public UDPKeyboardControl(Component com, Boxer boxer,
			DatagramSocket datagramSocket, DatagramPacket packet, Socket socket)
			throws IOException {
		super(com, boxer, null);

		this.packet = packet;
		this.socket = socket;
		this.datagramSocket = datagramSocket;
		Thread t = new Thread(this);
		t.setDaemon(true);
		t.start();
	}

	@Override
	public String toString() {
		return "UDP CONTROL";
	}

	@Override
	public void run() {
		while (!closed) {
			long time = System.currentTimeMillis() - lastSend;

			// resend the last command if nothing was sent for a while
			if ((lastSend != 0) && (time > Constants.sleepTime + 2)) {

				try {
					System.out.println("RESENDING ** " + seq);

					send();
				} catch (Exception e) {
				}
			}
			try {
				Thread.sleep(300);
			} catch (Exception exception) {
			}
		}
	}

	private void send() throws IOException {
		// Before the first getControl call no buffer exists, so the resend thread has nothing to
		// send.
		if (buffer == null) {
			return;
		}
		lastSend = System.currentTimeMillis();
		byte[] data = packet.getData();

		int rnd = (int) (Math.random() * 100);

		datagramSocket.send(packet);
	}

	@Override
	public int getControl() throws IOException {

		if (buffer == null) {
			buffer = new byte[3];
			// The packet keeps this array, so later writes into buffer change what each send and
			// resend transmits.
			packet.setData(buffer);
		}
		seq++;
		byte[] b = intToBytes.intToBytes(seq);

		buffer[0] = (byte) super.getControl();

		buffer[1] = b[0];
		buffer[2] = b[1];

		lastCommand = buffer;
		send();

		// The control goes only to the peer, and the local caller gets 0.
		return 0;
	}

	@Override
	public void close() {
		try {
			socket.close();
			closed = true;
		} catch (Exception e) {
		}
		try {
			datagramSocket.close();
		} catch (Exception e) {
		}
	}
}
