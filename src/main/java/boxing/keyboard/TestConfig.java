/*
 * A test binding set whose is methods each match a single key: mostly keypad digits, plus X, C and
 * Z, arranged differently from the keypad directions. Its get methods return the same navigation
 * keys as DefaultConfiguration, so they do not describe what the is methods accept. Saving it with
 * ConfigSaver or showing it in KeyboardConfigure therefore gives the default codes.
 */
package boxing.keyboard;

import java.awt.event.KeyEvent;

/**
 * 
 * A test configuration, does not use the standard keys
 *
 */
public class TestConfig implements KeyConfiguration{

	public boolean isUp(java.awt.event.KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_NUMPAD8);
	}

	public boolean isMiddle(KeyEvent e) {
		// Keypad 1 triggers middle here, while getMiddle reports VK_CLEAR.
		return (e.getKeyCode()==KeyEvent.VK_NUMPAD1);
	}

	public int getMiddle() {
		return KeyEvent.VK_CLEAR;
	}

	public boolean isDown(java.awt.event.KeyEvent e) {
		// Keypad 5 means down here, whereas DefaultConfiguration uses it for middle.
		return e.getKeyCode()==KeyEvent.VK_NUMPAD5;
	}

	public boolean isRight(java.awt.event.KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_C);
	}

	public boolean isLeft(java.awt.event.KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_X);
	}

	public boolean isUpperleft(java.awt.event.KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_NUMPAD7);
	}

	public boolean isUpperRight(java.awt.event.KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_NUMPAD9);
	}

	public boolean isLowerLeft(java.awt.event.KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_NUMPAD4);
	}

	public boolean isLowerRight(java.awt.event.KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_NUMPAD6);
	}

	public boolean isCtrl(java.awt.event.KeyEvent e) {
		// Z triggers the control action, while getCtrl still returns VK_CONTROL.
		return e.getKeyCode()==KeyEvent.VK_Z;
	}

	public int getUp() {
		return KeyEvent.VK_UP;
	}

	public int getDown() {
		return KeyEvent.VK_DOWN;
	}

	public int getLeft() {
		return KeyEvent.VK_LEFT;
	}

	public int getRight() {
		return KeyEvent.VK_RIGHT;
	}

	public int getUpperLeft() {
		return KeyEvent.VK_HOME;
	}

	public int getUpperRight() {
		return KeyEvent.VK_PAGE_UP;
	}

	public int getLowerLeft() {
		return KeyEvent.VK_END;
	}

	public int getLowerRight() {
		return KeyEvent.VK_PAGE_DOWN;
	}

	public int getCtrl() {
		return KeyEvent.VK_CONTROL;
	}

}
