/*
 * Holds one experience: the action taken, the parameters it was taken under and the result it
 * earned. Ranking between experiences is delegated entirely to their results, so this experience
 * must have a result set before isBetterThan is called.
 */
package net.seldario.brain.defaultimpl;

import net.seldario.brain.IAction;
import net.seldario.brain.IExperience;
import net.seldario.brain.IParameters;
import net.seldario.brain.IResult;

public class DefaultExperience implements IExperience {
    IAction action;
    IResult result;
    IParameters parameters;
    Object value;

    public DefaultExperience() {
    }
    /**
     * isBetterThan
     *
     * @param experience IExperience
     * @return boolean
     */
    public boolean isBetterThan(IExperience experience) {
        // The container's comparator calls this in both directions, so when neither result claims
        // to beat the other, the two experiences count as a tie.
        return this.getResult().isBetterThan(experience.getResult());
    }

    public IAction getAction() {
        return action;
    }

    /**
     * getResult
     *
     * @return IResult
     */
    public IResult getResult() {
        return result;
    }

    /**
     * getParameters
     *
     * @return IParameters
     */
    public IParameters getParameters() {
        return parameters;
    }

    /**
     * setAction
     *
     * @param action IAction
     */
    public void setAction(IAction action) {
        this.action = action;
    }

    /**
     * setParameters
     *
     * @param parameters IParameters
     */
    public void setParameters(IParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * setResult
     *
     * @param result IResult
     */
    public void setResult(IResult result) {
        this.result = result;
    }
}
