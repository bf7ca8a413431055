/*
 * Callback that receives one decoded GameState per call.
 */
package boxing;

public interface GameStateListener
{	
	public void gameStateReceived( GameState state );
}
