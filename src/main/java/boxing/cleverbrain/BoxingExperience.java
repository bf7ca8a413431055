/*
 * Ranks experiences by the mean success of every result recorded on them.
 */
package boxing.cleverbrain;

import net.seldario.brain.IExperience;
import net.seldario.brain.IResult;
import net.seldario.brain.defaultimpl.DefaultExperience;

public class BoxingExperience extends DefaultExperience {
	private float totalSuccess;
	private int resultCount;

	public void setResult(IResult result) {
		super.setResult(result);

		Float success = (Float) result.getSuccess();

		this.resultCount++;
		this.totalSuccess += success;
	}

	/**
	 * E.g. successes 1.0 and 0.5 give 0.75; with no results, 0f/0f yields NaN.
	 */
	public float getAverageSuccess() {
		return this.totalSuccess / (float) this.resultCount;
	}

	public boolean isBetterThan(IExperience experience) {
		return this.getAverageSuccess() > ((BoxingExperience) experience)
				.getAverageSuccess();
	}

}
