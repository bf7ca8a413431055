/*
 * Wraps an Integer move identifier as an action; getAction hands back that same object, null
 * included.
 */
package boxing.cleverbrain;

import net.seldario.brain.IAction;

public class MovesAction implements IAction {

        Integer moveName;

        public MovesAction(Integer moveName) {
                this.moveName=moveName;
        }

        public Object getAction() {
                return moveName;
        }

}
