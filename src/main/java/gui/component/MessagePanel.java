/*
 * AWT panel holding a message; its no-argument paint method draws nothing.
 */
package gui.component;

import java.awt.Panel;

public class MessagePanel extends Panel{

	String message = "Hello";
	
	public void paint() {
	}
	
}
