/*
 * Abstract player control that keeps one selected move name across polls and turns it into a
 * control code. Each poll asks the subclass whether that move has finished and picks a new one
 * through selectMove only then, so a move keeps control until it ends.
 */
package boxing.brain;

import boxing.IPlayerControl;
import boxing.Move;

import java.io.IOException;

public abstract class BrainControl3 implements IPlayerControl {
	String selectedMove = "normal_stance";
	public abstract String selectMove();
	public abstract String getCurrentMove();
	public abstract boolean hasFinished(String name);

	
	public abstract Move getMove(String name);
	public abstract int getControl(String name);
	
	@Override
	public void close() { }
	
	public void print(String s) {
		System.out.println(s);
	}
	
	/**
	 * The initial "normal_stance" is kept until the subclass reports it finished, so the first
	 * poll may still return its control.
	 */
	public String getControlMove() {

		if (hasFinished(selectedMove)) {
			selectedMove = selectMove();
		}
		return selectedMove;
	}
	
	@Override
	public int getControl() throws IOException {
		return getControl(getControlMove());
	}

	@Override
	public boolean isClosed() {
		return false;
	}

}
