/*
 * Panel holding a single button, laid out by JPanel's default FlowLayout.
 */
package boxing;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonPanel extends JPanel {

    public ButtonPanel(JButton button) {
        add(button);
    }
}
