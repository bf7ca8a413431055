/*
 * Writes a brain's experiences to a text file and reads them back. For each container, save emits
 * a "# **=size" line and then, for each experience in sorted order, one line per parameter key
 * holding the key, the action value and the average success. load feeds every line to
 * addExperience, which skips "#" lines and rebuilds one experience per key with its result reset.
 */
package boxing.cleverbrain;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;

import net.seldario.brain.IAction;
import net.seldario.brain.IBrainModel;
import net.seldario.brain.defaultimpl.ExperienceContainer;

public class BrainSerializer {
    public BrainSerializer() {
    }

    public static void save(String fileName, CleverBrain brain,
        IBrainModel model) throws Exception {
        OutputStream out = new FileOutputStream(new File(fileName));
        Enumeration containers = brain.getAllContainers();

        while (containers.hasMoreElements()) {
            ExperienceContainer container = (ExperienceContainer) containers.nextElement();
            out.write(("# **=" + container.getSize() + "\n").getBytes());

            Object[] sorted = container.sort();

            for (int i = 0; i < sorted.length; i++) {
                BoxingExperience exp = (BoxingExperience) sorted[i];
                Enumeration keys = exp.getParameters().getKeys();
                IAction action = exp.getAction();
                float success = exp.getAverageSuccess();

                // An experience with several keys is written once per key, so six keys give six
                // lines, which reload as six single-key experiences.
                while (keys.hasMoreElements()) {
                    Object key = keys.nextElement();
                    String outString = key + " " + action.getAction().toString() +
                        " " + success + "\n";
                    out.write(outString.getBytes());
                }
            }
        }

        out.flush();
        out.close();
    }

    public static void load(String fileName, CleverBrain brain,
        IBrainModel model) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(
                    new File(fileName)));
        ExperienceContainer c = new ExperienceContainer();
        String line;

        try {
            while ((line = in.readLine()) != null) {
                addExperience(brain, model, line);
            }
        } finally {
            in.close();
        }
    }

    public static void addExperience(CleverBrain brain, IBrainModel model,
        String line) {
        if (line.startsWith("#")) {
            return;
        }

        // Tokens are read in threes, so keys must contain no spaces; a short triple throws
        // NoSuchElementException and a non-integer action throws NumberFormatException.
        StringTokenizer tokens = new StringTokenizer(line, " ");

        while (tokens.hasMoreElements()) {
            String key = (String) tokens.nextElement();
            Integer actionId = Integer.parseInt((String) tokens.nextElement());
            // The saved success is read but not used.
            String extra = (String) tokens.nextElement();
            BoxingExperience exp = new BoxingExperience();
            MovesAction action = new MovesAction(actionId.intValue());
            SimpleMoveResult result = new SimpleMoveResult();
            // Every loaded experience starts with current value 1.0, so
            // CleverBrain.canUseExperience accepts it.
            result.setCurrentValue(1.0F);

            SimpleGameParameters param = new SimpleGameParameters();
            param.addKeys(key);

            exp.setAction(action);
            exp.setParameters(param);
            exp.setResult(result);
            brain.addExperience(model, exp);
        }
    }
}
