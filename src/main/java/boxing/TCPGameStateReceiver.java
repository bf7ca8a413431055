/*
 * Reads fixed-size game state frames from an already negotiated TCP socket and decodes each with a
 * GameStateCreator, optionally reversing it. This object owns the socket and closes it in dispose.
 */
package boxing;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

public class TCPGameStateReceiver implements GameStateReceiver {

    Socket socket;

    int count = 0;

    GameStateCreator stateCreator = new GameStateCreator();

    boolean reverseGameState = false;

    public TCPGameStateReceiver(Socket socket, boolean reverseGameState)
            throws IOException {
        // The constructor throws IOException if TCP_NODELAY cannot be set.
        socket.setTcpNoDelay(true);
        this.reverseGameState = reverseGameState;
        this.socket = socket;
    }

    public String toString() {
        return "TCPGameStateReceiver";
    }

    public void dispose() {
        try {
            socket.close();
        } catch (IOException e) {

        }
    }

    /**
     * Each call blocks for exactly GAMESTATE_PACKET_SIZE bytes. Wrapping the stream afresh per
     * call loses no data because DataInputStream keeps no buffer of its own.
     */
    public GameState receive() throws IOException {
        byte[] buffer = new byte[Constants.GAMESTATE_PACKET_SIZE];
        // Reads until the whole packet is in, and throws EOFException at the end of the stream.
        new DataInputStream(socket.getInputStream()).readFully(buffer);
        GameState st = stateCreator.getGameState(buffer);
        if (reverseGameState)
            st.reverse();
        return st;
    }

    public boolean isClosed() {
        return false;
    }
}
