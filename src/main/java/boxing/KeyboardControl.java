/*
 * Turns keyboard events on a component into the integer move code that a player control returns. A
 * key listener registered in the constructor records each pressed direction in a per-direction
 * flag and in last_keypress, using 4 left, 6 right, 8 up, 2 down, 7 upper left, 9 upper right, 1
 * lower left and 3 lower right, and clears them again on release. getControl is polled separately
 * and reads that shared state. It adds 10 while the ctrl key is held or 20 while the middle key is
 * held, and returns 0 when no direction is active.
 */
package boxing;

import boxing.keyboard.KeyConfiguration;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

/**
 * Player control driven by keyboard input.
 */

public class KeyboardControl implements IPlayerControl {
	KeyConfiguration keyConfig;
	/**
	 * Reset to 0 on every getControl call that gets past the boxer and energy checks, and set only
	 * when the answer comes from the held-direction flags rather than from last_keypress.
	 */
	int control;

	boolean is_released = false;

	public KeyEvent lastKeyEvent;

	boolean leftflag, rightflag, upflag, downflag, upperleft, upperright, lowerleft, lowerright;

	boolean ctrl;

	boolean middle;

	Boxer boxer;

	/**
	 * Direction code of the most recent press, or 0 once the key that set it is released;
	 * getControl prefers it over the flags.
	 */
	int last_keypress;

	public void close() {

	}

	private void addKeyPress(int kp) {

	}

	private int getLastKeyPress() {
		// Returns whatever the last getControl call left in control, not last_keypress.
		return control;
	}

	public boolean isClosed() {
		return false;
	}

	/**
	 * A null config falls back to the current configuration from Constants. The listener reads the
	 * keyConfig field on every event, so a later setKeyConfig changes which keys it recognizes.
	 */
	public KeyboardControl(Component comp, Boxer boxer, KeyConfiguration config) {
		this.boxer = boxer;
		if (config != null) {
			keyConfig = config;
		} else {
			keyConfig = Constants.getCurrentKeyConf();
		}
		comp.addKeyListener(new KeyAdapter() {
			int last_keycode;

			public void setControl(int ctrl) {
				last_keypress = ctrl;
			}

			public void processKey(KeyEvent e, long time) {
				// The modifier flags are set independently of the direction chain below, so one
				// event can set both a modifier and a direction.
				if (keyConfig.isMiddle(e))
					middle = true;
				if (keyConfig.isCtrl(e))
					ctrl = true;

				// Only the first matching branch of this chain is taken, so a key that matches
				// several directions counts only as the earliest one, e.g. left before right.
				if (keyConfig.isLeft(e)) {
					leftflag = true;
					setControl(4);
				} else if (keyConfig.isRight(e)) {
					setControl(6);
					rightflag = true;
				} else if (keyConfig.isUpperleft(e)) {
					setControl(7);
					upperleft = true;
				} else if (keyConfig.isUpperRight(e)) {
					setControl(9);
					upperright = true;
				} else if (keyConfig.isUp(e)) {
					setControl(8);
					upflag = true;
				} else if (keyConfig.isDown(e)) {
					setControl(2);
					downflag = true;
				} else if (keyConfig.isLowerLeft(e)) {
					setControl(1);
					lowerleft = true;
				} else if (keyConfig.isLowerRight(e)) {
					setControl(3);
					lowerright = true;
				}
			}

			public void keyTyped(KeyEvent e) {
				processKey(e, System.currentTimeMillis());
			}

			public void keyPressed(KeyEvent e) {
				processKey(e, System.currentTimeMillis());
			}

			public void keyReleased(KeyEvent ke) {

				int keycode = ke.getKeyCode();
				// A release clears last_keypress only when it matches the stored code, so letting
				// go of an older key while a newer one is still down keeps the newer direction.
				if (keyConfig.isLeft(ke) && last_keypress == 4) {
					last_keypress = 0;
				} else if (keyConfig.isRight(ke) && last_keypress == 6) {
					last_keypress = 0;
				} else if (keyConfig.isUpperleft(ke) && last_keypress == 7) {
					last_keypress = 0;
				} else if (keyConfig.isUpperRight(ke) && last_keypress == 9) {
					last_keypress = 0;
				}

				if (keyConfig.isLowerLeft(ke) && last_keypress == 1) {
					last_keypress = 0;
				} else if (keyConfig.isLowerRight(ke) && last_keypress == 3) {
					last_keypress = 0;
				} else if (keyConfig.isDown(ke) && last_keypress == 2) {
					last_keypress = 0;
				} else if (keyConfig.isUp(ke) && last_keypress == 8) {
					last_keypress = 0;
				}

				// Each flag the released key matches is cleared, whatever last_keypress holds.
				if (keyConfig.isLeft(ke)) {
					leftflag = false;
				}
				if (keyConfig.isRight(ke)) {
					rightflag = false;
				}
				if (keyConfig.isUp(ke)) {
					upflag = false;
				}
				if (keyConfig.isDown(ke)) {
					downflag = false;
				}
				if (keyConfig.isUpperleft(ke)) {
					upperleft = false;
				}
				if (keyConfig.isUpperRight(ke)) {
					upperright = false;
				}
				if (keyConfig.isLowerRight(ke)) {
					lowerright = false;
				}
				if (keyConfig.isLowerLeft(ke)) {
					lowerleft = false;
				}
				if (keyConfig.isCtrl(ke)) {
					ctrl = false;
				}
				if (keyConfig.isMiddle(ke)) {
					middle = false;
				}
			}
		});
	}

	public int getControl() throws java.io.IOException {
		if (boxer == null) {
			return 0;
		}
		// If either the head or the body energy is below zero, no move code is produced.
		if (boxer.getEnergyManager().getCurrentHeadEnergy() < 0 | boxer.getEnergyManager().getCurrentBodyEnergy() < 0) {
			return 0;
		}
		int control_fac = 0;
		int middle_fac = 0;
		int temp;
		control = 0;
		if (ctrl)
			control_fac = 10;
		// Middle overrides ctrl: with both held the offset is 20, not 30.
		if (middle) {
			middle_fac = 20;
			control_fac = 0;
		}
		// The latest press wins. For example, last_keypress 6 with ctrl held gives 6 + 10 = 16,
		// and with middle held gives 6 + 20 = 26.
		if (last_keypress != 0) {
			temp = last_keypress + control_fac + middle_fac;
			return temp;
		}

		// Without a latest press, a still-held key decides, checked in the fixed order left,
		// right, up, down, upper left, upper right, lower left, lower right.
		if (leftflag) {
			control = 4;
		} else if (rightflag) {
			control = 6;
		} else if (upflag) {
			control = 8;
		} else if (downflag) {
			control = 2;
		} else if (upperleft) {
			control = 7;
		} else if (upperright) {
			control = 9;
		} else if (lowerleft) {
			control = 1;
		} else if (lowerright) {
			control = 3;
		}
		if (control != 0) {
			return control + control_fac + middle_fac;
		}

		return 0;
	}

	/**
	 * Standalone check that opens a 200 by 200 frame and prints what its key events report.
	 */
	public static void main(String args[]) throws Exception {
		Frame f = new Frame();
		f.setSize(200, 200);
		f.setVisible(true);
		f.addKeyListener(new KeyAdapter() {
			long time;

			public void keyReleased(KeyEvent ke) {
				System.out.println("KR " + ke.getKeyText(ke.getKeyCode()));
			}

			public void keyTyped(KeyEvent e) {
				System.out.println("KR " + e.getKeyText(e.getKeyCode()));
			}

			public void keyPressed(KeyEvent ke) {
				time = ke.getWhen() - time;
				System.out.println("KP :" + ke.getKeyCode());
				time = ke.getWhen();
			}
		});
	}

	public KeyConfiguration getKeyConfig() {
		return keyConfig;
	}

	public void setKeyConfig(KeyConfiguration keyConfig) {
		this.keyConfig = keyConfig;
	}
}
