/*
 * Times like its superclass but reports the truncated average of recent stop() measurements.
 */
package net.seldario.util;

public class AverageTimer extends Timer {

	AverageGetter avg;

	public AverageTimer(String name, int size) {
		super(name);
		avg = new AverageGetter(size);
	}

	public long getTime() {
		return (long) avg.getAverage();
	}

	public long stop() {
		super.stop();
		avg.add(super.getTime());
		return getTime();
	}
}
