/*
 * Lays out an AWT label on the west side and the given component, inside its own panel, in the
 * center.
 */
package boxing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;

import javax.swing.JPanel;

/**
 * A panel showing a label to the left of a component.
 */

public class LabelComponent extends JPanel {
	Label label;

	Component component;

	public LabelComponent(String labelname, Component comp) {
		component = comp;
		JPanel labelpanel = new JPanel();
		JPanel compPanel = new JPanel();
		label = new Label(labelname);
		setLayout(new BorderLayout());
		labelpanel.add(label);
		compPanel.add(comp);

		add(labelpanel, BorderLayout.WEST);
		add(compPanel, BorderLayout.CENTER);
	}

	/**
	 * Repaints so the new text shows at once.
	 */
	public void setLabelText(String text) {
		label.setText(text);
		repaint();
	}

	public Component getComponent() {
		return component;
	}
}
