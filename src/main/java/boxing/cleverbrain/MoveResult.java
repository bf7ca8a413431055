/*
 * Scores the outcome of one boxing move as a float and ranks results by that score. The score is
 * built lazily: getCurrentValue and getSuccess fill the inherited success field from the loss
 * fields on first use and then keep that cached value. Setters called afterwards do not change it,
 * so all inputs should be set before the first read.
 */
package boxing.cleverbrain;

import net.seldario.brain.IResult;

public class MoveResult extends SimpleMoveResult {

	private boolean hasDistanceDecreased;
	private float energyLost;
	private float opponentEnergyLost;
	private float distance;
	private float punchingPowerLost;
	private float opponentPunchingPowerLost;

	/**
	 * Compares the truncated int scores, so 2.9 against 2.1 becomes 2 > 2, which is false. An
	 * argument that is not a SimpleMoveResult throws ClassCastException.
	 */
	public boolean isBetterThan(IResult r) {
		SimpleMoveResult s=(SimpleMoveResult)r;
		return getCurrentValue()>s.getCurrentValue();
	}

	public int getCurrentValue() {
		if (success==null) {
			getSuccess();
		}
		return super.getCurrentValue();
	}

	public String toString() {
		return "ppl = "+punchingPowerLost+"\n opel="+opponentEnergyLost+"\n";
	}

	/**
	 * Opponent energy counts only when no punching power was lost. Example: opponentEnergyLost 4,
	 * punchingPowerLost 0, opponentPunchingPowerLost 1 and energyLost 2 give 4 + 3 - 6 = 1.
	 */
	public float getEnegySucces() {
		float success=0;
		if (punchingPowerLost<=0&&opponentEnergyLost>0) {
			success+=opponentEnergyLost;
		}
		if (opponentPunchingPowerLost>0) {
			success+=3*opponentPunchingPowerLost;
		}
		if (punchingPowerLost>0) {
			success-=3*punchingPowerLost;
		}
		if (energyLost>0) {
			success-=3*energyLost;

		}
		if (opponentEnergyLost>0) {
		}

		return success;
	}


	public Object getSuccess() {
		if (success==null) {
			success=new Float(getEnegySucces());
		}
		return success;
	}


	public float getEnergyLost() {
		return energyLost;
	}

	public void setEnergyLost(float energyLost) {
		this.energyLost = energyLost;
	}

	public float getOpponentEnergyLost() {
		return opponentEnergyLost;
	}

	public void setOpponentEnergyLost(int opponentEnergyLost) {
		this.opponentEnergyLost = opponentEnergyLost;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getLastOpponentStamina() {
		return opponentPunchingPowerLost;
	}

	public void setLastOpponentStamina(int lastOpponentStamina) {
		this.opponentPunchingPowerLost = lastOpponentStamina;
	}

	public float getLastStamina() {
		return punchingPowerLost;
	}

	public void setLastStamina(int lastStamina) {
		this.punchingPowerLost = lastStamina;
	}

	public boolean isHasDistanceDecreased() {
		return hasDistanceDecreased;
	}

	public void setHasDistanceDecreased(boolean hasDistanceDecreased) {
		this.hasDistanceDecreased = hasDistanceDecreased;
	}

}
