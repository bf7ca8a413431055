/*
 * Builds the player control for one boxer in a given match against an opponent.
 */
package boxing.cleverbrain;

import boxing.Boxer;
import boxing.IPlayerControl;
import boxing.Match;

public interface IControlFactory {
    IPlayerControl getControl(Match match, Boxer boxer, Boxer opponent);
}
