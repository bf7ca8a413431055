package net.seldario.brain;

/**
 * The outcome of an action.
 */
public interface IResult {
    /**
     * isBetterThan
     *
     * @param result IResult
     * @return boolean
     */
    public boolean isBetterThan(IResult result);


    /**
    *
    * @return Object
    */
   public Object getSuccess();
}
