/*
 * Contract for a set of key bindings. Each is method says whether a key event triggers one of ten
 * actions, and each get method gives the single key code used when saving or showing that action.
 * An implementation's is methods may accept more codes than its getters report, as
 * DefaultConfiguration does.
 */
package boxing.keyboard;

public interface KeyConfiguration {

	public boolean isUp(java.awt.event.KeyEvent e);
	public boolean isDown(java.awt.event.KeyEvent e);
	public boolean isRight(java.awt.event.KeyEvent e);
	public boolean isLeft(java.awt.event.KeyEvent e);
	public boolean isUpperleft(java.awt.event.KeyEvent e);
	public boolean isUpperRight(java.awt.event.KeyEvent e);
	public boolean isLowerLeft(java.awt.event.KeyEvent e);
	public boolean isLowerRight(java.awt.event.KeyEvent e);
	public boolean isCtrl(java.awt.event.KeyEvent e);
	public boolean isMiddle(java.awt.event.KeyEvent e);
	
	public int getUp();
	public int getDown();
	public int getLeft();
	public int getRight();
	public int getUpperLeft();
	public int getUpperRight();
	public int getLowerLeft();
	public int getLowerRight();
	public int getMiddle();
	public int getCtrl();

}
