/*
 * Label that shows only the newest message; after enable(false), addMessage drops messages until
 * enable(true) is called.
 */
package boxing.components;

import javax.swing.JLabel;

public class MessagePanel extends JLabel {

	private boolean enabled=true;

	public MessagePanel() {
	}

	public void enable(boolean bool) {
		this.enabled=bool;
	}

	public void addMessage(String message) {
		if (!enabled) return;

		setText(message);
	}
	
}
