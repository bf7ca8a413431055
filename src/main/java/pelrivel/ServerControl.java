/*
 * Player control that can delegate to an optional extra control. The one-argument getControl
 * passes non-zero input straight through and resets a countdown. Input of 0 with an extra control
 * set is held at 0 for a few calls, then replaced by the extra control's input.
 */
package pelrivel;

import boxing.IPlayerControl;

import java.io.IOException;

public class ServerControl implements IPlayerControl {
	static boolean isInited = false;
	int topCount = 5;
	int currentCount = topCount;
	boolean isComputer = false;
	IPlayerControl extraControl;
	String username;

	public ServerControl(String username) {
		this.username = username;
		
	}

	public static boolean isUserNameConputer(String username) {
		return false;
	}

	public void setExtraControl(IPlayerControl control) {
		extraControl = control;
	}

	/**
	 * With no extra control set, this reports 0.
	 */
	public int getControl() throws IOException {
		if (extraControl!=null) return extraControl.getControl();
			return 0;
	}

	/**
	 * With topCount 5, the first four zero inputs in a row return 0. The fifth drops currentCount
	 * to 0 and returns the extra control's value, and so does every later zero, because the
	 * counter is reset to 0 each time. Any non-zero input restores the count to 5.
	 */
	public int getControl(int control) throws IOException {
		if (control == 0 && extraControl != null) {
			currentCount--;
			if (currentCount > 0) {
				return 0;
			} else {
				currentCount = 0;
				if (extraControl!=null)
				return extraControl.getControl();
			}
		} else {
			currentCount = topCount;
		}
		return control;
	}

	public void close() {
			}

	public boolean isClosed() {
		return false;
	}


}
