/*
 * Performs one tick for two boxers: reads each control, moves both, resolves hits and energy, then
 * keeps the boxers apart horizontally and inside a vertical band. fight returns an error code
 * naming the boxer whose control threw. Pushback from hits is kept in addtox1/addtox2 and applied
 * at the start of the next checkForHit.
 */
package boxing;

public class MatchController {

	int damageQ = 18;
	Boxer boxer1, boxer2;
	int boxer1status, boxer2status;
	float xp1, xp2;
	float xa1, xa2;
	boolean checkForHit = true;

	public static final int NO_ERROR = 0;
	public static final int BOXER1_IOERROR = 1;
	public static final int BOXER2_IOERROR = 2;
	private int addtox1, addtox2;
	Match match;
	boolean isBoxer1Member, isBoxer2Member;

	public MatchController(Match match, Boxer b1, Boxer b2) {
		this.match = match;
		this.boxer1 = b1;
		this.boxer2 = b2;
	}

	public int fight() {

		// Positions before moving; checkForHit compares them with the positions after moving.
		xp1 = boxer1.getPos();
		xp2 = boxer2.getPos();

		int ctrl1, ctrl2;
		Move move1 = null, move2 = null;
		try {
			// The control value becomes 0 when the boxer is down, when the round is over, or when
			// it is negative.
			ctrl1 = boxer1.getControl().getControl();
			if (boxer1.getEnergyManager().isDown())
				ctrl1 = 0;
			if (match.roundOver())
				ctrl1 = 0;
			if (ctrl1 < 0)
				ctrl1 = 0; // avoid inverse moves
		} catch (Exception e) {
			e.printStackTrace();
			// Returning here skips reading boxer2 and moving either boxer for this tick.
			return BOXER1_IOERROR;
		}
		try {
			ctrl2 = boxer2.getControl().getControl();
			if (boxer2.getEnergyManager().isDown())
				ctrl2 = 0;
			if (ctrl2 < 0)
				ctrl2 = 0; // avoid inverse moves
			if (match.roundOver())
				ctrl2 = 0;
		} catch (Exception e) {
			e.printStackTrace();
			return BOXER2_IOERROR;
		}

		move1 = boxer1.move(ctrl1);
		move2 = boxer2.move(ctrl2);
		boxer1.move(move1);
		boxer2.move(move2);
		xa1 = boxer1.getPos();
		xa2 = boxer2.getPos();

		// With hit checks off, hits, head moves, power loss and energy regain are all skipped, but
		// spacing still applies.
		if (checkForHit) {

			checkForHit();

			boxer1.moveHead();
			boxer2.moveHead();

			boxer1.getMoveController().check();
			boxer2.getMoveController().check();

			// Each boxer's power loss is what its opponent recorded during this tick; the counters
			// are cleared so none of it is counted twice.
			boxer1.getEnergyManager().powerLost(boxer2.opponentPowerLost);
			boxer2.getEnergyManager().powerLost(boxer1.opponentPowerLost);
			boxer1.opponentPowerLost = 0;
			boxer2.opponentPowerLost = 0;

			boxer1.setHasPower(!(boxer1.getPower() > 0));
			boxer2.setHasPower(!(boxer2.getPower() > 0));

			boxer1.regainEnergy();
			boxer2.regainEnergy();

		}

		float distance = Math.abs(boxer1.getX() - boxer2.getX());
		float moveFac = 1;
		// Boxers closer than 162 move at about two thirds speed, e.g. a distance of 100 gives
		// moveFac 0.66.
		if (distance < 162) {
			moveFac = 0.33f * 2;
		}
		boxer1.setMoveFac(moveFac);
		boxer2.setMoveFac(moveFac);

		// When boxer1's x plus 85 passes boxer2's x, both get -8 added to their position.
		if (boxer1.getX() + 85 > boxer2.getX()) {
			boxer1.addToPos(-8, false);
			boxer2.addToPos(-8, false);
		}

		// Both y values are clamped to 32..60, then a boxer is stepped by 8 whenever the two
		// differ by more than 40.
		int diff = -40, upperlimit = 32, lowerlimit = 60;
		if (boxer1.getY() < upperlimit)
			boxer1.setY(upperlimit);
		if (boxer1.getY() > lowerlimit)
			boxer1.setY(lowerlimit);

		if (boxer2.getY() < upperlimit)
			boxer2.setY(upperlimit);
		if (boxer2.getY() > lowerlimit)
			boxer2.setY(lowerlimit);

		if (boxer1.getY() - boxer2.getY() < diff) {
			boxer1.addToY(8);
		}
		if (boxer2.getY() - boxer1.getY() < diff) {
			boxer2.addToY(8);
		}
		if (boxer1.getY() - boxer2.getY() > -diff) {
			boxer1.addToY(-8);
		}
		if (boxer2.getY() - boxer1.getY() > -diff) {
			boxer2.addToY(-8);
		}

		return NO_ERROR;
	}

	public void setCheckForHit(boolean check) {
		checkForHit = check;
	}

	/**
	 * Pushback stored on the previous tick is applied first, then hit_status is reset before the
	 * hit tests fill it in again.
	 */
	public void checkForHit() {
		boxer1.addToPos(addtox1, false);
		boxer2.addToPos(addtox2, false);
		boxer1.hit_status = 0;
		boxer2.hit_status = 0;

		boolean isboxer1Hit = boxer1.checkForGotHitBy(boxer2);
		boolean isboxer2Hit = boxer2.checkForGotHitBy(boxer1);
		int touch_fac = -5;
		addtox2 = 0;
		addtox1 = 0;

		float b2moved = xp2 - xa2;
		float b1moved = xp1 - xa1;
		if (boxer1.getHitStatus() == 4 && b2moved < 0) {
		}
		if (boxer2.getHitStatus() == 4 && b1moved < 0) {
		}

		// A hit status of 3 on one boxer pushes the other by -5 on the next tick.
		if (boxer1.getHitStatus() == 3) {
			addtox2 = touch_fac;
		}
		if (boxer2.getHitStatus() == 3) {
			addtox1 = touch_fac;
		}
		// When boxer1 is hit, its own current move is marked blocked unless boxer2's hit_status is
		// 2 and boxer2's move has power 1 or less.
		if (isboxer1Hit) {
			addtox1 = touch_fac;

			if (boxer2.hit_status == 2) {
				if (boxer2.getCurrentMove().getPower() > 1)
					boxer1.getCurrentMove().setIsBlocked(true);

			} else {
				boxer1.getCurrentMove().setIsBlocked(true);
			}

			addtox1 = touch_fac;
		}
		if (isboxer2Hit) {
			if (boxer1.hit_status == 2) {
				boxer2.getCurrentMove().setIsBlocked(true);

			} else {
				boxer2.getCurrentMove().setIsBlocked(true);
			}

			addtox2 = touch_fac;
		}

	}

	public static void main(String args[]) {
		System.out.println(Math.abs(90));
	}
}
