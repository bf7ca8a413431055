package net.seldario.brain.test;

import net.seldario.brain.IResult;

/** A result whose success is a plain number: the higher, the better. */
public class TestResult implements IResult {

    Integer success;

    public TestResult(int success) {
        this.success = success;
    }

    public boolean isBetterThan(IResult result) {
        return success > (Integer) result.getSuccess();
    }

    public Object getSuccess() {
        return success;
    }
}
