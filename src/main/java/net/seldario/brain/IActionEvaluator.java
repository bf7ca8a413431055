package net.seldario.brain;

/**
 * Scores the outcome of an action.
 */
public interface IActionEvaluator {
    /**
    *
    * @param action IAction
    * @return IResult
    */
   public IResult createResult(IAction action);
}
