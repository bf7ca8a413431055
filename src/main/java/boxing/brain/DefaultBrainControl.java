/*
 * Style-driven player control: an IBrainStyle picks move names and the idle control, and the
 * inherited selection logic turns the chosen move into its first control. getControl first handles
 * match state in a fixed order: opponent being counted, match over, no energy, own count, then
 * distance.
 */
package boxing.brain;

import boxing.Boxer;
import boxing.Match;
import boxing.Move;
import boxing.Referee;

import java.io.IOException;
import java.util.Vector;

public class DefaultBrainControl extends BrainControl3
{
	Boxer boxer, opponent;
	Match match;

	IBrainStyle style;

	public DefaultBrainControl(IBrainStyle aStyle, Match match, Boxer boxer, Boxer opponent) {
		this.boxer = boxer;
		this.opponent = opponent;
		this.match = match;
		this.style = aStyle;
	}

	@Override
	public String selectMove() {

		return style.selectMove();
	}

	public void printVector(Vector v) {
		v.elements();
	}

	@Override
	public int getControl(String name) {
		if (name == null) {
			return -1;
		}
		Move move = getMove(name);

		if (move == null) {
			return -1;
		}

		return move.getFirstControl();
	}

	@Override
	public String getCurrentMove() {
		return boxer.getCurrentMove().getName();
	}

	@Override
	public Move getMove(String name) {
		if (name == null) {
			return null;
		}
		return boxer.getMove(name);
	}

	/**
	 * Finished, and so due for a new selection, when the style says so, when the current move's
	 * collection does not list it, when the move is unknown, or when it is blocked or done.
	 * Non-punches also finish on returning to a starting partial move.
	 */
	@Override
	public boolean hasFinished(String moveName) {
		if (moveName == null) {
			return true;
		}

		if (style.hasMoveFinished(moveName)) {
			return true;
		}

		if (boxer.getCurrentMove().getMovesCollection() != null) {
			if (boxer.getCurrentMove().getMovesCollection().contains(moveName) == false) {
				return true;
			}

		}

		Move move = getMove(moveName);
		if (move == null) {
			return true;
		}

		boolean finished = false;
		if (move.getType().equals("punch")) {
			finished = move.isBlocked() | move.hasFinished();
		} else {
			finished = move.isBlocked() | move.hasFinished() | move.getCurrentPartialMove().isStart();
		}
		return finished;
	}

	@Override
	public int getControl() throws IOException {
		// Returns 0 while the opponent is being counted.
		if (match.getReferee().getCountForBoxer(opponent) != null) {
			return 0;

		}

		if (match.isDeclaredOver()) {
			return 0;
		}

		if (boxer.getLowestEnergy() <= 0) {
			return 0;
		}
		Referee.Count count = match.getReferee().getCountForBoxer(boxer);

		if (count != null) {

			// While counted and on a knee, returns 0 until the count reaches 9, then 8; in any
			// other partial move it returns 8 at once.
			if (boxer.getCurrentMove().getCurrentPartialMove().getType().equals("onknee")) {
				if (count.getCount() < 9) {
					return 0;
				} else {
					return 8;
				}
			} else {
				return 8;
			}

		}

		if (Math.abs(boxer.getX() - opponent.getX()) > 200) {
			return 6;
		}

		// -1 means no name or no such move, so the style's idle control is used instead.
		int control = super.getControl();
		if (control == -1) {
			control = style.getIdleControl();
		}

		return control;
	}

	public Boxer getBoxer() {
		return boxer;
	}

	public Match getMatch() {
		return match;
	}

	public Boxer getOpponent() {
		return opponent;
	}
}
