/*
 * Read-only scrolling text area for chat lines. addText appends text and queues this object on the
 * Swing event thread, where run moves the vertical scroll bar to its maximum so the newest line is
 * visible. The colour argument is set to null before use, so all text is shown in the area's
 * single foreground colour. main builds a test window with a ChatBox that echoes what the user
 * sends, while a background thread adds a numbered message every 5 seconds.
 */
package boxing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ChatArea extends JPanel implements Runnable {

    JScrollPane scroll;
    JTextArea textPane;

    public Component getComponent() {
        return this;
    }

    public void update() {
        updateUI();
    }

    public void addText(Color color, String text) {

        try {
            // The passed colour is replaced here, so the attribute set below is never filled.
            color = null;
            SimpleAttributeSet set = new SimpleAttributeSet();
            if (color != null)
                StyleConstants.setForeground(set, color);
            textPane.append(text);

            // scroll to the bottom on the event thread
            SwingUtilities.invokeLater(this);
        }
        
        catch(Exception e) {
            // Failures are only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    public void run() {
        scroll.getVerticalScrollBar().setValue(scroll.getVerticalScrollBar().getMaximum());
    }

    /**
     * The text area fills the panel through a scroll pane in the centre.
     */
    public ChatArea(int rows, int cols) {

        setLayout(new BorderLayout());

        textPane = new JTextArea();
        textPane.setEditable(false);

        scroll = new JScrollPane(textPane);
        add(scroll, BorderLayout.CENTER);

    }

    public static void main(String args[]) throws Exception {

        Frame frame = new Frame();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);

            }
        }
        );
        frame.setSize(400, 400);

        final ChatBox c = new ChatBox(20, 20);

        c.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                c.addText(c.getUserText());
                c.clearUserText();

            }
        }
        );

        // Posts a numbered message every 5000 ms without end and ignores interruption; closing the
        // window stops everything through System.exit.
        Thread t = new Thread() {
            public void run() {
                int count = 1;

                while (true) {

                    c.addMessage("Kaj Kage", "SKOD " + (count++));
                    try {
                        sleep(5000);
                    }
                    
                    catch(Exception e) {
                    }
                }
            }
        };

        t.start();

        frame.add(c);
        frame.setVisible(true);

        for (int s=0;s<100;s++) {
            SimpleAttributeSet attrs = new SimpleAttributeSet();

            StyleConstants.setForeground(attrs, Color.green);
        }
    }
}
