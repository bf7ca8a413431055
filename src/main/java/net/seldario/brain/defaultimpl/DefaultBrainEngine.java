/*
 * Runs one act-then-learn cycle. startAction asks the brain for an experience and remembers it;
 * endAction has the evaluator score that experience's action and hands it back to the brain.
 * startAction must come first. If the brain proposes null, the previous experience stays current
 * and is evaluated again.
 */
package net.seldario.brain.defaultimpl;

import net.seldario.brain.IBrainEngine;
import net.seldario.brain.IBrainModel;
import net.seldario.brain.IExperience;
import net.seldario.brain.IResult;

public class DefaultBrainEngine implements IBrainEngine {
   IExperience currentExperience;

   public DefaultBrainEngine() {
   }
   /**
    * startAction
    *
    * @param brainModel IBrainModel
    * @return IExperience
    */
   public IExperience startAction(IBrainModel brainModel) {
      IExperience p = brainModel.getBrain().proposeAction(brainModel);
      if (p!=null) {
        currentExperience = p;
      }
      return currentExperience;
   }

   /**
    * endAction
    *
    * @param model IBrainModel
    * @return IExperience
    */
   public IExperience endAction(IBrainModel model) {
    if (currentExperience != null) {
        IResult result = model.getEvaluator().createResult( currentExperience.getAction());
        // A null result means nothing is stored or learned in this cycle.
        if (result!=null) {
          currentExperience.setResult(result);
          model.getBrain().addExperience(model, currentExperience);
        }
      }
      return currentExperience;
   }
}
