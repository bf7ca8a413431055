package net.seldario.util;

/** A stopwatch: the milliseconds between start() and stop(). */
public class Timer {

	String name;
	long started;
	long time;

	public Timer(String name) {
		this.name = name;
	}

	public void start() {
		started = System.currentTimeMillis();
	}

	public long stop() {
		time = System.currentTimeMillis() - started;
		return time;
	}

	public long getTime() {
		return time;
	}
}
