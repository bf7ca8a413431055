/*
 * Runs a boxing match on its own thread as a loop of rounds, each made of repeated ticks. Each
 * tick has the MatchController apply both boxers' controls, lets the Referee judge, counts down
 * the TimeKeeper, and notifies every registered MatchEventListener before and after the tick.
 * Endings are delayed by two countdowns: after a round is declared over about ten more ticks run,
 * and after the fight is declared over (isOver) eleven more ticks run before fightOver is set and
 * the result is reported. stop and endFight only set isOver, which the loop reads on each tick.
 */
package boxing;

import java.util.Enumeration;
import java.util.Hashtable;

public class Match implements Runnable {

	public boolean isOver;
	public boolean tempRoundOver;
	private boolean roundOver;
	public boolean newRound;
	public boolean isNewRoundStarted;
	/**
	 * Ticks left once the round is over; reset to 10 after each round. While a declared-over fight
	 * winds down it keeps falling below zero, and each negative value adds a 2-second pause to the
	 * tick.
	 */
	int countToRoundOver = 10;
	/**
	 * Counted down on each tick while isOver is set and never reset, so with 10 the fight finishes
	 * on the eleventh such tick.
	 */
	int countToOver = 10;
	private boolean fightOver = false;
	Pause pause = new Pause();
	Boxer boxer1, boxer2;
	/**
	 * Keyed by the listener itself, so adding one listener twice registers it once; notification
	 * order is Hashtable order, not insertion order.
	 */
	private Hashtable matchEventListeners = new Hashtable();
	public boolean shouldBell = false;

	public boolean player1Quit = false, player2Quit = false;
	public static final int FIGHT_MODE = 0;
	public static final int SPARRING_MODE = 1;
	private int MODE = FIGHT_MODE;

	Referee referee;
	JudgePanel judges;
	double sleepTime;
	public int timeUnit;
	private int scheduledRounds = 10;

	public boolean isOver() {
		return fightOver;
	}

	public boolean roundOver() {
		return roundOver;
	}

	public void setScheduledRounds(int r) {
		scheduledRounds = r;
	}

	public int getMode() {
		return MODE;
	}

	public void setMode(int m) {
		MODE = m;
	}

	public void addMatchEventListener(MatchEventListener m) {
		matchEventListeners.put(m, m);
	}

	public void removeMatchEventListener(MatchEventListener m) {
		matchEventListeners.remove(m);
		System.out.println("EVENT LISTENERS SIZE = "
				+ matchEventListeners.size());
	}

	public boolean canceled = false;

	public void stop() {
		isOver = true;
	}

	public JudgePanel getJudges() {
		return judges;
	}

	public void startMatch() {
		Thread t = new Thread(this);
		t.start();
	}

	/**
	 * The time unit is fixed at 250 whatever d is; each live tick counts the TimeKeeper down by
	 * it.
	 */
	public void setSleepTime(double d) {
		sleepTime = d;
		timeUnit = 250;
	}

	public double getSleepTime() {
		return sleepTime;
	}

	public int getTimeUnit() {
		return timeUnit;
	}

	public void setDecreaseTime(boolean d) {
		decreaseTime = d;
	}

	public MatchController getController() {
		return controller;
	}

	/**
	 * Runs once the countToOver grace period is over: reads the scorecard, takes the referee's
	 * result, ends both boxers and reports the result unless canceled.
	 */
	private void fightOver() {
		judges.getScoreCard();
		FightResult fr = referee.getResult();
		boxer1.endfight();
		boxer2.endfight();
		isOver = true;
		onFigthOver(fr);
	}

	public Referee getReferee() {
		return referee;
	}

	public int getCurrentRound() {
		return currentRound;
	}

	public int getScheduledRounds() {
		return scheduledRounds;
	}
	public Boxer getBoxer1(){
		return boxer1;
	}
	public Boxer getBoxer2(){
		return boxer2;
	}

	/**
	 * Puts boxer1 on the left at x -130 and boxer2 on the right at 530 before the controller,
	 * judges and referee are built around them.
	 */
	public Match(int mode, Boxer boxer1, Boxer boxer2) {
		MODE = mode;
		boxer1.setStartX(-130);
		boxer2.setStartX(530);
		boxer1.setIsLeft(true);
		boxer2.setIsLeft(false);
		boxer1.getBoxerInfo();
		boxer2.getBoxerInfo();

		if (MODE == SPARRING_MODE) {
		} else {
		}

		this.boxer1 = boxer1;
		this.boxer2 = boxer2;

		controller = new MatchController(this, boxer1, boxer2);
		judges = new JudgePanel(boxer1, boxer2);
		referee = new Referee(this);
	}

	public TimeKeeper getTimeKeeper() {
		return timeKeeper;
	}

	long lastRun = System.currentTimeMillis();

	public void pause(long m) {
		try {
			Thread.sleep(m);
		} catch (InterruptedException ex) {
		}
	}

	public void endFight() {
		isOver = true;
	}

	MatchController controller;
	int currentRound = 1;
	TimeKeeper timeKeeper = new TimeKeeper();
	boolean decreaseTime = true;
	public boolean isPause = true;

	/**
	 * The round count is read once here, so a later setScheduledRounds changes only the value
	 * given to the TimeKeeper, not the number of loop passes.
	 */
	public void run() {
		int c = 0;
		int numberofRounds = scheduledRounds;
		try {
			for (int round = 1; round <= numberofRounds; round++) {
				isPause = true;
				currentRound = round;
				referee.newRound();
				onNewRound(round);

				boxer1.reset();
				boxer2.reset();
				boxer1.newRound();
				boxer2.newRound();

				timeKeeper.setScheduledRounds(scheduledRounds);
				timeKeeper.setRound(round);
				timeKeeper.setMinits(3);
				roundOver = false;
				newRound = true;
				isNewRoundStarted = false;

				// Keeps ticking while the round's grace count is positive, or while the fight is
				// declared over but not finished; & and | evaluate both sides.
				while ((countToRoundOver > 0 & !fightOver)
						| (isOver & !fightOver)) {

					onNewLoop();

					isPause = false;
					// The clock runs only while the round and the fight are live, and
					// setDecreaseTime(false) freezes it.
					if (decreaseTime & !isOver & !roundOver) {
						timeKeeper.countDown(getTimeUnit());
					}
					int iostatus = controller.fight();
					if (iostatus == MatchController.BOXER1_IOERROR) {
						isOver = true;
						onIOError(boxer1);
					} else if (iostatus == MatchController.BOXER2_IOERROR) {
						isOver = true;
						onIOError(boxer2);
					}
					referee.run();

					// isOver only accumulates here: once true it stays true for the rest of the
					// match.
					isOver = referee.isFightOver() | player1Quit | player2Quit
							| isOver;
					// The previous value makes the bell ring only on the tick where the round
					// turns over.
					boolean tmp = roundOver;
					roundOver = referee.isRoundOver(timeKeeper);
					if (!tmp & roundOver) {
						shouldBell = true;
					}
					if (roundOver) {
						countToRoundOver--;
					}
					// Ending the last scheduled round declares the fight over, e.g. round 10 of 10
					// once the referee reports the round over.
					isOver |= ((currentRound == timeKeeper.getScheduledRounds()) & roundOver);

					if (isOver) {
						countToOver--;
						if (countToOver < 0) {
							fightOver = true;
							// End fight
						}
					}
					if (fightOver) {
						referee.endRound();
						fightOver();
					}

					onLoop();

					shouldBell = false;
					if (isNewRoundStarted) {
						isNewRoundStarted = false;
					}
					// The first tick of a round pauses 100 ms and sets isNewRoundStarted, so
					// listeners see it true only during the second tick.
					if (newRound) {
						pause(100);
						newRound = false;
						isNewRoundStarted = true;
					}
					if (countToRoundOver < 0) {
						pause(2000);
					}
					pause.pause((long) (sleepTime));

					if (fightOver) {
						break;
					}
				}
				roundOver = true;
				countToRoundOver = 10;
				onEndRound(getCurrentRound());
				// On the fight-over path referee.endRound was already called before fightOver().
				if (!fightOver) {
					referee.endRound();
				}
				if (fightOver) {
					break;
				}
			}
			onExit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void unexpectedException(Exception ex) {
		Enumeration e = matchEventListeners.elements();
		while (e.hasMoreElements()) {
			MatchEventListener l = (MatchEventListener) e.nextElement();
			l.unexpectedException(ex);
		}		
	}

	private void onExit() {
		Enumeration e = matchEventListeners.elements();
		while (e.hasMoreElements()) {
			MatchEventListener l = (MatchEventListener) e.nextElement();
			l.gameExited();
		}
	}

	private void onNewRound(int i) {
		Enumeration e = matchEventListeners.elements();
		while (e.hasMoreElements()) {
			MatchEventListener l = (MatchEventListener) e.nextElement();
			l.newRound(i);
		}
	}

	public boolean shouldBell() {
		return shouldBell;
	}

	private void onLoop() {
		Enumeration e = matchEventListeners.elements();
		while (e.hasMoreElements()) {
			MatchEventListener l = (MatchEventListener) e.nextElement();
			l.matchLooped();
		}
	}

	private void onNewLoop() {
		Enumeration e = matchEventListeners.elements();
		while (e.hasMoreElements()) {
			MatchEventListener l = (MatchEventListener) e.nextElement();
			l.startNewLoop();
		}
	}

	public boolean isDeclaredOver() {
		return isOver;
	}

	/**
	 * canceled suppresses only this notification; the boxers are still ended and isOver is still
	 * set.
	 */
	private void onFigthOver(FightResult result) {
		if (canceled)
			return;
		Enumeration e = matchEventListeners.elements();
		while (e.hasMoreElements()) {
			MatchEventListener l = (MatchEventListener) e.nextElement();
			l.matchOver(result);
		}
	}

	private void onEndRound(int round) {
		Enumeration e = matchEventListeners.elements();
		while (e.hasMoreElements()) {
			MatchEventListener l = (MatchEventListener) e.nextElement();
			l.endRound(round);
		}
	}

	private void onIOError(Boxer b) {
		Enumeration e = matchEventListeners.elements();
		while (e.hasMoreElements()) {
			MatchEventListener l = (MatchEventListener) e.nextElement();
			l.controlIOError(b);
		}
	}
}
