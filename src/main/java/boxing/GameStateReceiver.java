/*
 * Source of game states. GameRunner polls receive once per loop, accepts a null result, and calls
 * dispose when it closes.
 */
package boxing;

import java.io.IOException;

public interface GameStateReceiver
{
   public GameState receive() throws IOException;

   public void dispose();

   public boolean isClosed();
}
