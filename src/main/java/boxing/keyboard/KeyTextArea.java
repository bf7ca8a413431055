/*
 * A text field that captures one key. Releasing any key except Tab stores its code and replaces
 * the text with that key's name from KeyEvent.getKeyText. getKeyCode returns the last stored code,
 * or the constructor's default if no key has been captured.
 */
package boxing.keyboard;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class KeyTextArea extends JTextField{

	private int key_value;
	
	public KeyTextArea(int default_key) {
		super();
		setColumns(10);
		setFont(new Font("Arial",Font.PLAIN,10));
		setText(KeyEvent.getKeyText(default_key));
		key_value = default_key;
		this.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent e) {
				// Tab is skipped so that moving between fields does not rebind the key.
				if (e.getKeyCode() ==KeyEvent.VK_TAB ) {
					return;
				}
				key_value = e.getKeyCode();
				setText(KeyEvent.getKeyText(key_value));
			}
		});
	}
	
	public int getKeyCode () {
		return key_value;
	}
	
}
