package net.seldario.brain;

/**
 * Saves experiences and looks them up by parameters.
 */
public interface IExperienceSerializer {
    /**
     * saveExperience
     *
     * @param experience IExperience
     * @return boolean
     */
    public boolean saveExperience(IExperience experience);

    public IExperience getExperiece(IParameters parameters);

}
