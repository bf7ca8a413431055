package net.seldario.brain;

/**
 * Call startAction before endAction. endAction scores and stores the experience that startAction
 * chose.
 */
public interface IBrainEngine {
   /**
    * startAction returns an action to do
    *
    * @return IExperience
    */
   public IExperience startAction(IBrainModel brainModel);

   /**
    * endAction stores experiences
    */
   public IExperience endAction(IBrainModel brainModel);
}
