/*
 * Default IPlayerControl behavior: close does nothing, isClosed is always false, and getControl
 * returns 0.
 */
package boxing;

import java.io.IOException;

public abstract class PlayerControlAdaptor implements IPlayerControl {
	public void close() {

	}

	public boolean isClosed() {
		return false;

	}

	public int getControl() throws IOException {

		return 0;
	}
}
