/*
 * Keeps learned experiences grouped in containers, indexed by every string key of the parameters
 * they were recorded with. proposeAction asks the model for fresh parameters. While the model is
 * learning it returns a new experience with a random action and those parameters; otherwise it
 * returns the best stored experience for them, or null. addExperience, called once a result is
 * known, drops experiences the model rejects. Otherwise it adds the experience to the first
 * container found by key, or creates one container and registers it under all of the experience's
 * keys.
 */
package net.seldario.brain.defaultimpl;

import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import net.seldario.brain.IAction;
import net.seldario.brain.IBrain;
import net.seldario.brain.IBrainModel;
import net.seldario.brain.IExperience;
import net.seldario.brain.IParameters;

public class DefaultBrain implements IBrain {
    /**
     * Several keys can point at one shared container, so size() counts keys, not distinct
     * containers or experiences.
     */
    public Hashtable experiences = new Hashtable();
    OutputStream log;

    public DefaultBrain() {
    }

    public IExperience proposeAction(IBrainModel brainModel) {
        IParameters param = brainModel.createParameters();
        if (brainModel.isLearning()) {
            IExperience randomExp = getRandomExperience(brainModel,param);
            return randomExp;
        } else {
            IExperience exp = getExperience(param);
            if (exp != null) {
                this
                        .log(">USING EXP " + exp.getAction().getAction() +
                             " number of exp=" + experiences.size() +
                             " with suscces=" + exp.getResult().getSuccess());
                return exp;
            }
        }
        return null;
    }

    public void log(String str) {
        System.out.println(str);
    }

    private IExperience getRandomExperience(IBrainModel brainModel, IParameters param) {
        IExperience exp = brainModel.createExperience();
        IAction action = brainModel.getActionGetter().getRandomAction();
        exp.setAction(action);
        exp.setParameters(param);

        return exp;
    }

    public ExperienceContainer getExperienceContainer(IParameters param) {
        Enumeration keys = param.getKeys();
        while (keys.hasMoreElements()) {
            // Returns the container for the first key, in the parameters' enumeration order, that
            // has one; later keys are not checked.
            String key = (String)keys.nextElement();
            ExperienceContainer container = (ExperienceContainer)experiences.
                    get(key);
            if (container != null) {
                return container;
            }
        }
        return null;
    }

    public int getNumberOfExperiences() {
        return experiences.size();
    }

    /**
     * addExperience
     *
     * @param model IBrainModel
     * @param newExperience IExperience
     */
    public void addExperience(IBrainModel model, IExperience newExperience) {
        if (!model.canUseExperience(newExperience)) {
            return;
        }
        ExperienceContainer container = getExperienceContainer(newExperience.
                getParameters());
        if (container != null) {
            // A container refuses an experience whose action it already holds, so only a new
            // action is logged.
            if (container.addExperience(newExperience)) {
                this.log("Adding exp to container with size " + container.getSize() +
                         "total size =" + getNumberOfExperiences());
            }
        } else {
            container = new ExperienceContainer();
            container.addExperience(newExperience);
            Enumeration keys = newExperience.getParameters().getKeys();

            while (keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                this.log("Adding exp to container with size " + container.getSize() +
                         "total size =" + getNumberOfExperiences());

                // The same container object goes in under each key, so a later lookup by any one
                // of these keys reaches it.
                experiences.put(key, container);
            }
        }
    }

    public IExperience getExperience(IParameters param) {
        ExperienceContainer container = getExperienceContainer(param);
        if (container != null) {
            IExperience exp = container.getBestExperience();
            return exp;
        }

        return null;
    }

    public Enumeration getAllContainers() {
        return (Enumeration)experiences.elements();
    }
}
