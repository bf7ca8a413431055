/*
 * A one-method supplier of a Move, such as the one DefensiveStyle.pickAPunch returns.
 */
package boxing.brain;

import boxing.Move;

public interface IMoveProvider {
    Move getMove();
}
