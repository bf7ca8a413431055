/*
 * Empty Swing dialog holding one panel with a BorderLayout, disposed on close. Errors during
 * layout setup are printed rather than thrown.
 */
package boxing;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class TestD extends JDialog {

    JPanel panel1 = new JPanel();

    BorderLayout borderLayout1 = new BorderLayout();

    public TestD(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        try {
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses a newly created Frame as owner and makes the dialog non-modal.
     */
    public TestD() {
        this(new Frame(), "TestD", false);
    }

    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        getContentPane().add(panel1);
    }
}
