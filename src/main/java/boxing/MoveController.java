/*
 * Forces a boxer into a named move when its head or body energy stays below a threshold. The
 * loader registers one MoveCondition per threshold, and check() evaluates every condition on each
 * call, even after one has fired.
 */
package boxing;

import java.util.Enumeration;
import java.util.Vector;

public class MoveController {
	Boxer boxer;
	Vector moveConditions = new Vector();

	class MoveCondition {
		double energyValue;
		String moveName;
		int maxCount = 2;
		/**
		 * Counts down consecutive low-energy checks; any check at or above the threshold refills
		 * it to maxCount.
		 */
		int count = maxCount;
		boolean isBodyPunch = false;

		MoveCondition(boolean isBodyPunch, double energyValue, String moveName) {
			this.isBodyPunch = isBodyPunch;
			this.energyValue = energyValue;
			this.moveName = moveName;
		}

		/**
		 * Returns true at once while falling or down, without touching the counter. Below the
		 * threshold the first check only decrements 2 to 1. The second check in a row reaches 0,
		 * refills the counter, resets the old move unless it already is the target, and switches
		 * to the target move.
		 */
		public boolean checkEnergy(Boxer boxer) {			
			String type = boxer.getCurrentMove().getType();
			if (type.equals("fall")|type.equals("down"))
				return true;
			int lowestPower = boxer.getHeadEnergy();
			if (isBodyPunch)
				lowestPower = boxer.getBodyEnergy();
			if (lowestPower < energyValue) {
				count--;
				if (count > 0)
					return true;
				count = maxCount;
				if (!boxer.getCurrentMove().getName().equals(moveName)) {
					boxer.getCurrentMove().reset_move();
				}
				boxer.setCurrentMove(boxer.getMove(moveName));
				return true;
			} else {
				count = maxCount;
				return false;
			}
		}
	}
	
	public void check() {
		Enumeration e = moveConditions.elements();
		while(e.hasMoreElements()) {
			MoveCondition moveCondition = (MoveCondition) e.nextElement();
			if (moveCondition.checkEnergy(boxer)) {
			
				}
		}
	}
	
	public MoveController(Boxer boxer) {
		this.boxer = boxer;
	}
	
	public void addFallCondition(boolean isBodyPunch,double energyValue,String moveName) {
		moveConditions.addElement(new MoveCondition(isBodyPunch,energyValue,moveName));
	}
	
}
