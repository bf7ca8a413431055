/*
 * Callbacks a Match sends from its match thread: tick start and end, round start and end, match
 * over, control errors and exit, plus exceptions forwarded through Match.unexpectedException.
 */
package boxing;

import java.util.EventListener;

public interface MatchEventListener extends EventListener {
	public void controlIOError(Boxer b);

	public void startNewLoop();

	public void newRound(int round);

	public void endRound(int round);

	public void matchOver(FightResult result);

	public void matchLooped();

	public void gameExited();

	public void unexpectedException(Exception e);
}
