/*
 * Adapts a player control to the brain library's action source: a random action is whatever the
 * control returns now, wrapped in a MovesAction, and no list of possible actions is offered.
 */
package boxing.cleverbrain;

import boxing.Boxer;
import boxing.IPlayerControl;
import boxing.Match;

import java.util.Vector;

import net.seldario.brain.IAction;
import net.seldario.brain.IActionGetter;

public class ActionGetter implements IActionGetter {
    Boxer boxer;
    Boxer opponent;
    Vector actions = new Vector();
    IPlayerControl control;

    public ActionGetter(IPlayerControl control, Boxer boxer, Boxer opponent,
        Match match) {
        this.boxer = boxer;
        this.opponent = opponent;
        this.control = control;
    }

    public Vector getPossibleActions() {
        return null;
    }

    /**
     * Any exception from the control yields null instead of an action.
     */
    public IAction getRandomAction() {
        try {
            return new MovesAction(control.getControl());
        } catch (Exception e) {
            return null;
        }
    }
}
