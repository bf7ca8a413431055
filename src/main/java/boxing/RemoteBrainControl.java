/*
 * Passes through each control value decided by BrainControl2, and also writes it as one byte to
 * the given stream and flushes before returning it.
 */
package boxing;

import boxing.brain.BrainControl2;

import java.awt.Component;
import java.io.IOException;
import java.io.OutputStream;

public class RemoteBrainControl extends BrainControl2 {

	byte b[] = { 1 };
	OutputStream out;

	public RemoteBrainControl(Component component, Boxer boxer,
			Boxer opponent, Match match, OutputStream out) {
		super(false, boxer, opponent, match);
		this.out = out;
	}

	public int getControl() throws IOException {
		b[0] = (byte) super.getControl();
		out.write(b);
		out.flush();
		return b[0];
	}

}
