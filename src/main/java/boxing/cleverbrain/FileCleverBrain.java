/*
 * CleverBrain whose experiences live in the file named by the "file" entry of the braincontrol
 * resource bundle. They are loaded at construction on request and saved after each match, and a
 * BrainControl2 serves as default control.
 */
package boxing.cleverbrain;

import boxing.Boxer;
import boxing.FightResult;
import boxing.Match;
import boxing.brain.BrainControl2;

import java.util.ResourceBundle;

public class FileCleverBrain extends CleverBrain {
    String fileName;

    public FileCleverBrain(boolean loadExperiences, Match match, Boxer boxer,
        Boxer opponent) {
        super(new BrainControl2(false, boxer, opponent, match), match, boxer, opponent);

        // Load errors are printed and construction still completes; lines read before the failure
        // stay added.
        try {
            if (loadExperiences) {
                ResourceBundle rb = ResourceBundle.getBundle("braincontrol");
                fileName = rb.getString("file");
                BrainSerializer.load(fileName, this, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void matchOver(FightResult result) {
        super.matchOver(result);

        try {
            BrainSerializer.save(fileName, this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
