/*
 * Modal, decorated AWT dialog owned by the main frame, with a blue background and an OK flag that
 * callers set and read to learn the outcome. paintAll and paintComponents are overridden to draw
 * nothing.
 */
package boxing;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Graphics;

public class BoxingDialog extends Dialog {

    private boolean isOK;

    public BoxingDialog(BoxingMain main) {
        super(main.getFrame());
        setBackground(Color.blue);
        setUndecorated(false);
        // Being modal, showing this dialog blocks the caller until it is hidden.
        setModal(true);
    }

    public void setIsOK(boolean ok) {
        isOK = ok;
    }

    public void paintAll(Graphics g) {
    }

    public void paintComponents(Graphics g) {
    }

    public boolean isOK() {
        return isOK;
    }
}
