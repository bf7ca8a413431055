/*
 * Fixed key bindings that accept both a navigation key and the matching numeric keypad digit for
 * each action, laid out as on the keypad: 8 up, 2 down, 4 left, 6 right, 7, 9, 1 and 3 for the
 * corners, and 5 for the middle. Each is method tests one event against its pair of codes. Each
 * get method returns only the navigation key, which is what ConfigSaver writes and what
 * KeyboardConfigure shows.
 */
package boxing.keyboard;

import java.awt.event.KeyEvent;

/**
 * 
 * Standard configuration
 *
 */
public class DefaultConfiguration implements KeyConfiguration{

	public boolean isUp(java.awt.event.KeyEvent e) {
		// The non-short-circuit | evaluates both comparisons, with the same result as ||. For
		// example, an event carrying VK_NUMPAD8 fails the first test and passes the second, giving
		// true.
		return (e.getKeyCode()==KeyEvent.VK_UP)|(e.getKeyCode()==KeyEvent.VK_NUMPAD8);
	}

	public boolean isMiddle(KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_CLEAR)|(e.getKeyCode()==KeyEvent.VK_NUMPAD5);
	}

	public int getMiddle() {
		// Only VK_CLEAR is reported, so a configuration rebuilt from these getters no longer
		// accepts NUMPAD5 for the middle.
		return KeyEvent.VK_CLEAR;
	}

	public boolean isDown(java.awt.event.KeyEvent e) {
		return e.getKeyCode()==KeyEvent.VK_DOWN|e.getKeyCode()==KeyEvent.VK_NUMPAD2;
	}

	public boolean isRight(java.awt.event.KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_RIGHT)|(e.getKeyCode()==KeyEvent.VK_NUMPAD6);
	}

	public boolean isLeft(java.awt.event.KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_LEFT)|(e.getKeyCode()==KeyEvent.VK_NUMPAD4);
	}

	public boolean isUpperleft(java.awt.event.KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_HOME)|(e.getKeyCode()==KeyEvent.VK_NUMPAD7);
	}

	public boolean isUpperRight(java.awt.event.KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_PAGE_UP)|(e.getKeyCode()==KeyEvent.VK_NUMPAD9);
	}

	public boolean isLowerLeft(java.awt.event.KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_END)|(e.getKeyCode()==KeyEvent.VK_NUMPAD1);
	}

	public boolean isLowerRight(java.awt.event.KeyEvent e) {
		return (e.getKeyCode()==KeyEvent.VK_PAGE_DOWN)|(e.getKeyCode()==KeyEvent.VK_NUMPAD3);
	}

	public boolean isCtrl(java.awt.event.KeyEvent e) {
		// Control has no keypad alternative, so this is the one single-code test in this class.
		return e.getKeyCode()==KeyEvent.VK_CONTROL;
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
