/*
 * Plays back game states from a byte array of fixed-size packets, decoding each with
 * GameStateCreator. A pointer marks the start of the next packet; moveForward and moveBack step it
 * by one packet, and receive returns the next state, or the last one if none is decoded. isClosed
 * is always false, so playback never reports an end.
 */
package boxing;

import java.io.IOException;

public class ByteArrayGameStateReceiver implements GameStateReceiver {

    byte all_states[];
    GameState last;
    GameStateCreator creator = new GameStateCreator();

    /**
     * One-packet buffer, refilled on every step.
     */
    byte state[] = new byte[Constants.GAMESTATE_PACKET_SIZE];

    int pointer = 0;

    public ByteArrayGameStateReceiver(byte states[]) {
        all_states = states;
    }

    public GameState receive() throws IOException {


        GameState temp = moveForward();
        if (temp == null) return last;
        last = temp;

        return last;
    }

    public boolean isClosed() {
        return false;
    }

    public GameState moveForward() {
        // at the end, keep repeating the last state
        if (pointer + Constants.GAMESTATE_PACKET_SIZE > all_states.length) {
            pointer -= Constants.GAMESTATE_PACKET_SIZE;
        }

        for (int i=0;i<state.length;i++) {
            state[i] = all_states[pointer + i];
        }

        pointer += Constants.GAMESTATE_PACKET_SIZE;
        return creator.getGameState(state);
    }

    public GameState moveBack() {
        // Below one packet from the start, the last received state is returned. After moveForward
        // read bytes 10 to 19 and left the pointer at 20, moveBack sets it to 10 and rereads bytes
        // 10 to 19.
        if (pointer - Constants.GAMESTATE_PACKET_SIZE < 0)
            return last;

        pointer -= Constants.GAMESTATE_PACKET_SIZE;

        for (int i=0;i<state.length;i++) {
            state[i] = all_states[pointer + i];
        }

        return creator.getGameState(state);
    }

    public void dispose() {
    }
}
