/*
 * Throttles a loop so that successive pause calls return at least sleepTime milliseconds apart.
 */
package net.seldario.util;

public class Pause {

	long lastRun;

	public void pause(int sleepTime) {
		long time = System.currentTimeMillis();

		if (time - lastRun < sleepTime) 
		try {
			// For example, 150 ms after the last return with sleepTime 210, this sleeps 60 ms;
			// lastRun starts at 0, so the first call never sleeps.
			long t = sleepTime - (time - lastRun);
			
			Thread.sleep(t);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
		lastRun = System.currentTimeMillis();
	}

	public static void doPause(long sleepTime) {
	}

	public static void main(String[] args) throws Exception {
		Pause p = new Pause();
		for (int i = 0; i < 100; i++)
			p.pause(210);		
	}

}
