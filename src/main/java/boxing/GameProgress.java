/*
 * Forwards progress messages to BoxingMain.addProgress, adapting it to the ProgressIndicator
 * interface.
 */
package boxing;

public class GameProgress implements ProgressIndicator {
	BoxingMain main;
	@Override
	public void addMessage(String message) {
		main.addProgress(message);
	}

	public GameProgress(BoxingMain main) {
		this.main = main;
	}

}
