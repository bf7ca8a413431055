package net.seldario.brain;

import java.util.Vector;

/**
 * Supplies the actions a brain can try.
 */
public interface IActionGetter {
    /**
     * getPossibleActions
     *
     * @return Vector
     */
    public Vector getPossibleActions();

    /**
     * getRandomAction
     *
     * @return IAction
     */
    public IAction getRandomAction();
}
