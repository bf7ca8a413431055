/*
 * Holds a result score as a boxed Float that stays null until setCurrentValue runs, so an earlier
 * getCurrentValue throws NullPointerException. The value is truncated toward zero, so -2.7 gives
 * -2, and isBetterThan returns false for any argument.
 */
package boxing.cleverbrain;

import net.seldario.brain.IResult;

public class SimpleMoveResult implements IResult {

    Float success;
    public SimpleMoveResult() {
    }

    public boolean isBetterThan(IResult r) {
        return false;
    }

    public int getCurrentValue() {
        return success.intValue();
    }

    public void setCurrentValue(float currentValue) {
        this.success = new Float(currentValue);
    }

    public Object getSuccess() {
        return success;
    }
}
