/*
 * Player control that never produces input: getControl always returns -1 and isClosed always
 * returns false.
 */
package boxing;

import java.io.IOException;

public class PassiveControl implements IPlayerControl {
	public void close() {
	
	}
	
	public boolean isClosed() { 
		return false; 
	}
	
	public int getControl() throws IOException {
		return -1;
	}
}
