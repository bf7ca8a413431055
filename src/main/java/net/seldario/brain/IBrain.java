package net.seldario.brain;

/**
 * Stores experiences and proposes what to do next.
 */
public interface IBrain {
    public IExperience proposeAction(IBrainModel brainModel);

    /**
* addExperience
*
* @param model IBrainModel
* @param experience IExperience
*/
   public void addExperience(IBrainModel model, IExperience experience);
   public IExperience getExperience(IParameters parameters);
}
