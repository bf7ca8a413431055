/*
 * Receives game states as UDP datagrams, decodes each one with a GameStateCreator and returns only
 * states whose sequence number is higher than any it returned before. When reverseGameState was
 * set, each returned state is also reversed.
 */
package boxing;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;

public class UDPGameStateReceiver implements GameStateReceiver {

	/**
	 * Highest sequence returned so far. Starting at -1 lets a first state numbered 0 or more
	 * through.
	 */
	int sequence = -1;

	DatagramSocket datagramSocket;

	Socket tcpSocket;

	int test;

	@Override
	public boolean isClosed() {
		return false;
	}
	GameStateCreator creator = new GameStateCreator();

	DatagramPacket packet;

	boolean reverse;

	public UDPGameStateReceiver(int time_out, DatagramPacket packet,
			DatagramSocket datagramSocket, Socket tcpSocket, boolean reverseGameState) {
		this.packet = packet;
		this.datagramSocket = datagramSocket;
		this.tcpSocket = tcpSocket;
		this.reverse = reverseGameState;
		
		try {
			// With this timeout, receive throws SocketTimeoutException, an IOException, when
			// time_out milliseconds pass without a datagram.
			datagramSocket.setSoTimeout(time_out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dispose() {
		try {
			datagramSocket.close();
		} catch (Exception e) {
		}
		try {
			tcpSocket.close();
		} catch (Exception e) {
		}
	}

	@Override
	public String toString() {
		return "UDPGameStateReceiver";
	}

	@Override
	public GameState receive() throws IOException {
		GameState state = null;

		datagramSocket.receive(packet);

		byte[] buffer = packet.getData();

		state = creator.getGameState(packet.getData());

		int tempSequence = state.sequence;

		// drop stale or duplicate states and wait for a newer one
		if (tempSequence <= sequence) {
			return receive();
		}

		sequence = tempSequence;

		if (reverse)
			state.reverse();

		return state;
	}

}
