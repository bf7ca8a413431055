/*
 * Holds a loop to a fixed period: pause sleeps only for whatever part of sleepTime has not passed
 * since its previous return.
 */
package boxing;

public class Pause {
	long lastRun;

	public void pause(long sleepTime) {
		long time = System.currentTimeMillis();

		// For example, with sleepTime 210 and a previous return 50 ms ago it sleeps 160 ms. The
		// first call sees lastRun at 0 and does not sleep.
		if (time-lastRun < sleepTime) {
			try {
				long t = sleepTime-(time-lastRun);
				Thread.sleep(t);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Taken after sleeping, so time spent in the caller's work counts toward the next period.
		lastRun = System.currentTimeMillis();
	}
	
	/**
	 * Demonstration: 100 calls with a 210 ms period take about 99 × 210 ms, since the first call
	 * does not wait.
	 */
	public static void main(String[] args) throws Exception {
		Pause p = new Pause();
		
		for (int i = 0; i < 100; i++) { 
			p.pause(210);
		}
	}
}
