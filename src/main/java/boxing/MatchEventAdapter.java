/*
 * Gives every MatchEventListener callback an empty body, so a listener can extend it and override
 * only the events it uses.
 */
package boxing;

public class MatchEventAdapter implements MatchEventListener {

	public void unexpectedException(Exception e) {
	}

	public void matchOver(FightResult result) {
	}

	public void startNewLoop() {
	}

	public void matchLooped() {
	}

	public void controlIOError(Boxer b) {
	}

	public void gameExited() {
	}

	public void newRound(int round) {
	}

	public void endRound(int round) {
	}
}
