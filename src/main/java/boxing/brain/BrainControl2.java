/*
 * Computer opponent that answers each getControl call with a control code for its boxer. It
 * honours referee counts, knockdowns and the end of the match, and it keeps a powering-up move
 * going. Otherwise it lists punches whose gloves rectangle meets the opponent's head or body, plus
 * defences leaving the opponent the fewest such punches, and picks one at random. Both
 * getGlovesArea methods write into the shared rect field, and lastMove and lastPartialMove carry
 * state between calls.
 */
package boxing.brain;

import boxing.Boxer;
import boxing.IPlayerControl;
import boxing.Match;
import boxing.Move;
import boxing.PartialMove;
import boxing.Picture;
import boxing.Referee;

import java.awt.Rectangle;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import net.zenrito.logic.BoxerInfo;

public class BrainControl2 implements IPlayerControl {

	Boxer opponent;

	PartialMove lastPartialMove;

	boolean opponentNoPunches = false;

	public Match match;

	boolean wantCloser = true;

	Rectangle rect = new Rectangle();

	Move currentMove;

	Move lastMove;

	Boxer boxer;

	double maxHoldDefence = 3;

	double holdDefence = maxHoldDefence;

	int default_distance = 320;

	int preffered_distance;

	int possiblePunchesCount = 0;

	BoxerInfo info;

	boolean practice;

	public BrainControl2(boolean practice, Boxer boxer, Boxer opponent,
			Match match) {
		// Adjusts the BoxerInfo the boxer returns: agr is raised to at least 3, and the level ends
		// at 5 whatever the preceding steps did.
		this.practice = practice;
		this.boxer = boxer;
		this.match = match;
		this.opponent = opponent;

		info = boxer.getBoxerInfo();

		int agr = info.agr;

		if (info.getLevel() <= 4)
			info.setLevel(info.getLevel() + 1);

		if (info.getLevel() > 5)
			info.setLevel(5);

		if (info.agr <= 2)
			info.agr = 3;

		info.setLevel(5);
	}

	@Override
	public void close() {

	}

	@Override
	public boolean isClosed() {
		return false;
	}

	/**
	 * Returns 10 when the opponent's lowest energy is zero or less, 0 below 12 own energy and 1
	 * below 40. Otherwise agr follows the opponent's energy and is floored at 2. For example, with
	 * agr 3 and own energy 60, an opponent at 25 gives 3, while an opponent at 50 gives 3 - 2 = 1,
	 * raised to 2.
	 */
	public int getCurrentAgr() {

		if (opponent.getLowestEnergy() <= 0)
			return 10;

		int agr = info.agr - 2;

		if (agr < 1)
			agr = 1;

		int d = 220;

		preffered_distance = default_distance;

		if (boxer.getLowestEnergy() < 12)
			return 0;

		if (boxer.getLowestEnergy() < 40)
			return 1;

		if (opponent.getLowestEnergy() < 20)
			agr = info.agr + 2;
		else if (opponent.getLowestEnergy() < 30)
			agr = info.agr;
		else if (boxer.getLowestEnergy() <= 27)
			agr = info.agr - 4;

		if (agr < 2)
			agr = 2;

		return agr;
	}

	/**
	 * Sums facx over the partial moves up to and including the power partial move. It then shifts
	 * the gloves rectangle by that sum, rightward for the left boxer and leftward otherwise.
	 * Without a power partial move, rect comes back unchanged from the previous call.
	 */
	public Rectangle getGlovesArea(Move move) {
		Enumeration e = move.getPartialMoves();
		move.getPowerPartialMove();
		int allfacx = 0;
		while (e.hasMoreElements()) {
			PartialMove pm = (PartialMove) e.nextElement();
			int facx = pm.getFacx();
			allfacx += facx;

			if (pm == move.getPowerPartialMove()) {

				Picture pic = pm.getPicture();

				rect.x = pic.getGlovesArea().x;
				rect.y = pic.getGlovesArea().y;

				rect.width = pic.getGlovesArea().width;
				rect.height = pic.getGlovesArea().height;

				if (move.getBoxer().isLeft())
					rect.x += allfacx;
				else
					rect.x -= allfacx;

				return rect;
			}
		}
		return rect;
	}

	/**
	 * Places the gloves in ring coordinates as the boxer's position plus the picture's gloves
	 * offset plus the move's total facx. It writes into and returns the shared rect, so a caller
	 * must use it before the next gloves-area call.
	 */
	public Rectangle getGlovesArea(Boxer boxer, Move move, Picture pic) {

		rect.x = boxer.getX() + pic.getGlovesArea().x;
		rect.y = boxer.getY() + pic.getGlovesArea().y;

		rect.width = pic.getGlovesArea().width;
		rect.height = pic.getGlovesArea().height;

		rect.x += move.getTotalFacX();// TODO no 'if' for left

		return rect;
	}

	public Vector getPossiblePunches(Boxer boxer, Boxer opponent) {
		return getPossiblePunches(boxer.getCurrentMove().getCurrentPartialMove(),
				opponent.getCurrentMove().getCurrentPartialMove(), 0, 0);
	}

	/**
	 * Collects punches reachable from boxerPartialMove whose power frame's gloves meet the
	 * opponent's head or body, with the opponent's areas shifted by fac2. fac1 is not used. Any
	 * hit also clears wantCloser.
	 */
	public Vector getPossiblePunches(PartialMove boxerPartialMove,
			PartialMove opponentPartialMove, int fac1, int fac2) {

		Vector possiblePunches = new Vector();

		Boxer boxer = boxerPartialMove.getParentMove().getBoxer();

		Boxer opponent = opponentPartialMove.getParentMove().getBoxer();

		Vector punches = boxerPartialMove.getPossibleMoves().getPunches();

		// check against the opponent's next partial move when there is one
		PartialMove oppPm = opponentPartialMove.getNext();

		if (oppPm == null)
			oppPm = opponentPartialMove;

		for (int i = 0; i < punches.size(); i++) {
			Move punch = (Move) punches.elementAt(i);
			PartialMove pm = punch.getPowerPartialMove();

			getGlovesArea(boxer, punch, pm.getPicture());

			Rectangle opponentHead = new Rectangle(opponent.getHeadArea(oppPm));
			Rectangle opponentBody = new Rectangle(opponent.getBodyArea(oppPm));

			opponentHead.x += fac2;
			opponentBody.x += fac2;

			if (opponentHead.intersects(rect) | opponentBody.intersects(rect)) {
				wantCloser = false;
				possiblePunches.addElement(punch);
				if (!opponentPartialMove.getParentMove().protectsAgaints(
						punch)) {
				}
			}
		}

		return possiblePunches;
	}

	public void checkLevel(Vector moves) {
	}

	public Vector getPossibleMoves(Boxer boxer, Boxer opponent) {
		Vector v1 = getPossiblePunches(boxer, opponent);
		Vector v2 = getPossibleDefences(boxer, opponent);
		v1.addAll(v2);
		return v1;
	}

	/**
	 * Skips bob, snap, back and weave defences. Each other defence is scored by the opponent
	 * punches that still land after its next partial move, and the lowest score is kept. If no
	 * defence is scored, the result is empty.
	 */
	public Vector getPossibleDefences(PartialMove pm1, PartialMove pm2) {
		Vector possibleDefences = new Vector();

		Boxer boxer1 = pm1.getParentMove().getBoxer();

		Boxer boxer2 = pm2.getParentMove().getBoxer();

		Vector currentDefences = pm1.getPossibleMoves().getDefence();

		Enumeration e = currentDefences.elements();

		int lowestCount = 1000;
		Move selected = null;
		while (e.hasMoreElements()) {
			Move move = (Move) e.nextElement();

			String name = move.getName();

			if ((name.contains("bob")) | (name.contains("snap"))
					| (name.contains("back")) | (name.contains("weave")))
				continue;

			// A defence with exactly this name is skipped when rnd exceeds 3, about 70% of the
			// time.
			if (move.getName().equals("asdasd")) {
				double rnd = Math.random() * 10;
				if (rnd > 3)
					continue;
			}
			if (selected == null)
				selected = move;

			PartialMove nextPm = move.getCurrentPartialMove().getNext();

			int fac = nextPm.getFacx();

			if (!boxer1.isLeft())
				fac = -fac;

			// prefer the defence leaving the opponent the fewest punches
			int count = getPossiblePunches(pm2, nextPm, 0, fac).size();

			// Because of <=, a later defence tied on count replaces an earlier one. Each
			// zero-count defence is also added here, so zero-count defences A then B give [A, B,
			// B].
			if (count <= lowestCount) {

				selected = move;

				lowestCount = count;

				if (count == 0) {
					possibleDefences.addElement(selected);

				}
			}
		}

		if (selected != null)
			possibleDefences.addElement(selected);

		return possibleDefences;
	}

	public Vector getPossibleDefences(Boxer boxer, Boxer opponent) {
		return getPossibleDefences(boxer.getCurrentMove()
				.getCurrentPartialMove(), opponent.getCurrentMove()
				.getCurrentPartialMove());
	}

	public boolean shouldDoOffence() {

		double rnd = Math.random() * 10;
		// rnd lies in [0, 10), so offence is chosen about 20% of the time.
		return (rnd < 2);

	}

	public int getControl() throws IOException {

		try {

			if (practice)
				return 0;
			if (boxer.getLowestEnergy() <= 0)
				return 0;

			Referee.Count count = match.getReferee().getCountForBoxer(boxer);

			// A boxer kneeling under a count below 9 returns 0. From count 9, or in any other
			// stance while counted, control 8 follows unless the match is declared over.
			if ((count != null)
					&& (boxer.getCurrentMove().getCurrentPartialMove().getType()
							.equals("onknee"))
					&& (count.getCount() < 9))
				return 0;

			if (match.isDeclaredOver())
				return 0;

			if (count != null)
				return 8;

			if (opponent.getCurrentMove().getCurrentPartialMove().isDown())
				return 0;

			currentMove = boxer.getCurrentMove();

			int diff = Math.abs(boxer.getY() - opponent.getY());

			if ((diff > 30) & (boxer.getY() < opponent.getY()))
				;

			if (Math.abs(boxer.getX() - opponent.getX()) > 200)
				return 6;

			// keep the current move going while it is still powering up
			if (((currentMove.getCurrentPartialMove().isPowerSupply()) & (!currentMove
					.hasFinished())
					& (!currentMove.isBlocked())
					& !(currentMove.getCurrentPartialMove().getPower() > 0))) {

				// A defence continues only while it is still among the chosen defences. A punch
				// differing from lastMove continues on every call, since those returns leave
				// lastMove unchanged. Once lastMove matches, the punch continues while still
				// connecting only if rnd, drawn from 0 to 10, is below 6, a 6 in 11 chance.
				if (!currentMove.getType().equals("punch")) {

					Vector v = getPossibleDefences(boxer, opponent);

					if (v.contains(currentMove)) {
						return currentMove.getFirstControl();
					}
				} else {

					if (currentMove != lastMove)
						return currentMove.getFirstControl();

					Vector v =

					getPossiblePunches(boxer, opponent);

					if (v.contains(currentMove)) {

						int rnd = (int) (Math.random() * 11);

						if (rnd < 6)
							return currentMove.getFirstControl();
					}
				}
			}
			// lastMove is the boxer's move at the last call that got past the continuation checks.
			lastMove = currentMove;

			// Reset so that getPossiblePunches can clear it when any punch connects.
			wantCloser = true;

			Vector punches = getPossiblePunches(boxer, opponent);

			Vector defences = getPossibleDefences(boxer, opponent);

			if (defences.size() == 0 & punches.size() == 0)
				return 0;

			boolean shouldDoOffence = shouldDoOffence();

			// Offence picks a random connecting punch, or else a random defence among all
			// reachable ones. When offence is not chosen and no defence was kept, currentMove
			// stays the boxer's own move.
			if (shouldDoOffence) {
				if (punches.size() > 0)
					currentMove = getRandomMove(punches);
				else
					currentMove = getBestDefence(opponent, currentMove
							.getCurrentPartialMove().getPossibleMoves()
							.getDefence(), true);
			} else if (defences.size() > 0)
				currentMove = getBestDefence(opponent, defences, true);

			// Choosing the same partial move as last time returns 6 instead of repeating its
			// control.
			if (lastPartialMove == currentMove.getCurrentPartialMove()) {
				lastPartialMove = currentMove.getCurrentPartialMove();
				return 6;
			}

			lastPartialMove = currentMove.getCurrentPartialMove();

			return currentMove.getFirstControl();
		} catch (Exception e) {
			e.printStackTrace();
			return 6;
		}
	}

	public int getMaxHoldDefence() {

		return (int) (Math.random() * maxHoldDefence);

	}

	public Move getDefenceWithMostPunches() {
		Move selected = null;

		return selected;

	}

	/**
	 * opponent and completeMove are not used, and the result is a uniformly random element of v.
	 */
	public Move getBestDefence(Boxer opponent, Vector v, boolean completeMove) {
		Enumeration e = v.elements();

		int lastCount = 0;

		Move selected = null;

		return getRandomMove(v);
	}

	public Move getRandomMove(Vector vector) {
		int i = (int) (Math.random() * vector.size());
		return (Move) vector.elementAt(i);
	}

	public static void main(String[] args) {
		for (int i = 0; i < 100; i++) {
			System.out.println((int) (4 * Math.random()));
		}
	}

	public Move getCurrentMove() {
		return currentMove;
	}
}
