package boxing;

/**
 * Interface used when single game states are to be persisted
 */

public interface GamestateSaver{

	/**
	 * Receives one packaged game state as bytes.
	 */
	public void saveGameState(byte[] imageData);

	/**
	 * Ends persisting.
	 */
	public void close();
}
