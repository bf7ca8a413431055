/*
 * ActionListener that disposes the dialog it was built with whenever an action fires.
 */
package boxing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionPane$4  implements ActionListener {
	final BoxingDialog dialog;

	OptionPane$4(BoxingDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
