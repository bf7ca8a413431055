/*
 * Key bindings held as ten mutable int codes, one per action, filled through the setters by
 * KeyBoardConfigLoader and KeyboardConfigure. Each is method matches exactly one code with ==, and
 * each getter returns the stored code, so saving and reloading gives back the same bindings.
 */
package boxing.keyboard;

import java.awt.event.KeyEvent;

/**
 * 
 * A user created keyboard configuration, to be used with the 
 * graphical configuration panel.
 * 
 *
 */
public class UserKeyboardConfiguration implements KeyConfiguration{

	
	/**
	 * The setters accept any int, including a code already given to another action; both actions
	 * then match the same event.
	 */
	public void setUp(int vk) {
		up = vk;
	}
	public void setDown(int vk) {
		down = vk;
	}
	public void setLeft(int vk) {
		left = vk;
	}
	public void setRight(int vk) {
		right = vk;
	}
	public void setUpperLeft(int vk) {
		upperleft = vk;
	}
	public void setUpperRight(int vk) {
		upperright = vk;
	}
	public void setLowerLeft(int vk) {
		lowerleft = vk;
	}
	public void setLowerRight(int vk) {
		lowerright = vk;
	}
	public void setCtrl(int vk) {
		ctrl = vk;
	}	
	public void setMiddle(int vk) {
		middle = vk;
	}
	

	public boolean isUp(KeyEvent e) {
		return (e.getKeyCode() == up);
	}
	public boolean isDown(KeyEvent e) {
		return (e.getKeyCode() == down);
	}
	public boolean isMiddle(KeyEvent e) {
		return (e.getKeyCode() == middle);
	}
	public boolean isRight(KeyEvent e) {
		return (e.getKeyCode() == right);
	}
	public boolean isLeft(KeyEvent e) {
		return (e.getKeyCode() == left);
	}
	public boolean isUpperleft(KeyEvent e) {
		return (e.getKeyCode() == upperleft);
	}
	public boolean isUpperRight(KeyEvent e) {
		return (e.getKeyCode() == upperright);
	}
	public boolean isLowerLeft(KeyEvent e) {
		return (e.getKeyCode() == lowerleft);
	}
	public boolean isLowerRight(KeyEvent e) {
		return (e.getKeyCode() == lowerright);
	}
	public boolean isCtrl(KeyEvent e) {
		return (e.getKeyCode() == ctrl);
	}
	
	
	public int getUp() { return up; }
	public int getDown() {return down; }
	public int getLeft() {return left;}
	public int getRight() { return right;}
	public int getUpperLeft() { return upperleft; }
	public int getUpperRight() { return upperright; }
	public int getLowerLeft() { return lowerleft;}
	public int getLowerRight() { return lowerright;}
	public int getCtrl() {return ctrl; }
	public int getMiddle() { return middle; }

	/**
	 * Unset fields stay 0, the value of KeyEvent.VK_UNDEFINED, which getKeyCode also returns for
	 * key-typed events, so such events match every unset action.
	 */
	int up,down,left,right,upperleft,upperright,lowerleft,lowerright,ctrl;
	/**
	 * -1 is not a key code, so middle matches no event until setMiddle is called.
	 */
	int middle = -1;
	
}
