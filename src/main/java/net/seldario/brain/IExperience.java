package net.seldario.brain;

/**
 * One action together with the parameters it was taken under and its result.
 */
public interface IExperience {
    public IAction getAction();

    /**
     * getResult
     *
     * @return IResult
     */
    public IResult getResult();

    /**
    * setAction
    *
    * @param action IAction
    */
   public void setAction(IAction action);

   /**
    * setParameters
    *
    * @param parameters IParameters
    */
   public void setParameters(IParameters parameters);

   /**
    * setResult
    *
    * @param result IResult
    */
   public void setResult(IResult result);

   /**
    * getParameters
    *
    * @return IParameters
    */
   public IParameters getParameters();

    /**
     * isBetterThan
     *
     * @param experience2 IExperience
     * @return boolean
     */
    public boolean isBetterThan(IExperience experience2);
}
