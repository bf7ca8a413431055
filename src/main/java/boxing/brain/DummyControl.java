/*
 * An IPlayerControl that never reports itself closed and always returns control 0.
 */
package boxing.brain;

import boxing.IPlayerControl;

import java.io.IOException;

public class DummyControl implements IPlayerControl {
    public void close() {
    }

    public int getControl() throws IOException {
        return 0;
    }

    public boolean isClosed() {
        return false;
    }
}
