/*
 * Outgoing side: sendGameState takes a ready state, while newGameState takes no arguments.
 */
package boxing;

public interface GameStateSender
{
   void sendGameState(GameState state);

   public void newGameState();
}
