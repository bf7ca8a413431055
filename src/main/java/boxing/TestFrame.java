/*
 * Opens a 600x450 AWT frame showing a FightPreview, with the same BoxerInfo passed for both sides.
 */
package boxing;

import java.awt.Frame;

public class TestFrame {

    public static void main(String args[]) {
        Frame f = new Frame("Hello World");
        f.setSize(600, 450);
        net.zenrito.logic.BoxerInfo i = new net.zenrito.logic.BoxerInfo();
        i.name = "Mike Tyson";
        FightPreview pr = new FightPreview("Starting game", i, i);
        f.add(pr, "Center");
        f.setVisible(true);
    }
}
