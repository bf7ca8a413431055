package boxing;

import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

public class TCPGameStateReceiver implements GameStateReceiver {

    Socket socket;

    int count = 0;

    GameStateCreator stateCreator = new GameStateCreator();

    boolean reverseGameState = false;

    public TCPGameStateReceiver(Socket socket, boolean reverseGameState)
            throws IOException {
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

    public GameState receive() throws IOException {
        byte[] buffer = new byte[Constants.GAMESTATE_PACKET_SIZE];
        int n = 0;
        while (n < buffer.length) {
            int r = socket.getInputStream().read(buffer, n, buffer.length - n);
            if (r < 0)
                throw new EOFException("GAME STATE PACKETSIZE = " + n);
            n += r;
        }
        GameState st = stateCreator.getGameState(buffer);
        if (reverseGameState)
            st.reverse();
        return st;
    }

    public boolean isClosed() {
        return false;
    }
}
