package net.seldario.brain;

/**
 * Supplies the parts a brain uses and decides which experiences it may keep.
 */
public interface IBrainModel {
    public IActionEvaluator getEvaluator();

    /**
     * createParameters
     *
     * @return IParameters
     */
    public IParameters createParameters();

    /**
     * createExperience
     *
     * @return IExperience
     */
    public IExperience createExperience();

    /**
     * getBrain
     *
     * @return IBrain
     */
    public IBrain getBrain();

    /**
     * isLearning
     *
     * @return boolean
     */
    public boolean isLearning();

    /**
     * getActionGetter
     *
     * @return IActionGetter
     */
    public IActionGetter getActionGetter();

    /**
     * shouldReplaceSameExperience
     *
     * @param newExperience IExperience
     * @param oldExperience IExperience
     * @return boolean
     */
    public boolean shouldReplaceSameExperience(IExperience newExperience,
                                               IExperience oldExperience);

    /**
     * canUseExperience
     *
     * @param experience IExperience
     * @return boolean
     */
    public boolean canUseExperience(IExperience experience);

    /**
     * getSerializer
     *
     * @return IExperienceSerializer
     */
    public IExperienceSerializer getSerializer();
}
