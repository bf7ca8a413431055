/*
 * Reads each control as one byte from a stream, sign-extended to an int; end of stream or any read
 * error sets isClosed and returns 0.
 */
package boxing;

import java.io.IOException;
import java.io.InputStream;

public class RemoteControl implements IPlayerControl {

	InputStream in;
	byte b[] = { 1 };
	boolean isClosed = false;

	public void close() {
	}

	public RemoteControl(InputStream in) {
		this.in = in;
	}

	public boolean isClosed() {
		return isClosed;
	}

	public int getControl() throws IOException {
		try {
			if (in.read(b) == -1) {
				isClosed = true;
				return 0;
			}
			return b[0];
		} catch (Exception x) {
			isClosed = true;
		}
		return 0;
	}

}
