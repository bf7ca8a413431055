/*
 * Chat panel with a ChatArea above an input row made of a text field and a Send button. Other
 * users' lines are added as from> message and server text as a bare line, each starting with a
 * newline, so the area's first line stays blank. addActionListener puts one listener on both the
 * button and the field, so a click and Enter both fire it; the listener reads getUserText and then
 * clears the field.
 */
package boxing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ChatBox extends JPanel {

    ChatArea chatArea;
    JButton sendJButton;
    JTextField text;
    Color serverColor, messageColor;

    public ChatBox(int rows, int cols) {

        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder("Chat"));

        chatArea = new ChatArea(rows, cols);

        chatArea.setPreferredSize(new Dimension(400, 160));
        chatArea.setBackground(new Color(220, 220, 220));

        // These colours go to ChatArea.addText, which ignores them.
        messageColor = Color.white;
        serverColor = Color.green;

        text = new JTextField(30);

        // The border uses the panel's foreground colour as it is at construction.
        text.setBorder(BorderFactory.createLineBorder(this.getForeground()));

        sendJButton = GUI.createTextButton("Send");

        final JPanel buttonJPanel = GUI.createJPanel();
        buttonJPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        buttonJPanel.add(text);
        buttonJPanel.add(sendJButton);

        add(chatArea, BorderLayout.CENTER);
        add(buttonJPanel, BorderLayout.SOUTH);
    }

    public String getUserText() {
        return text.getText();
    }

    public void addMessage(final String from, final String message) {
        // For example addMessage("host", "hi") appends a new line reading host> hi.
        chatArea.addText(null, "\n" + from + "> " + message);
    }

    public void addText(final String text) {
        chatArea.addText(serverColor, "\n" + text);
    }

    public void clearUserText() {
        text.setText("");
    }

    /**
     * Adding the same listener twice registers it twice, and it then fires twice per event.
     */
    public void addActionListener(final ActionListener listener) {
        sendJButton.addActionListener(listener);
        text.addActionListener(listener);
    }

    public void removeActionListener(final ActionListener listener) {
        sendJButton.removeActionListener(listener);
        text.removeActionListener(listener);
    }
}
