/*
 * Scores one defensive move by the punches that would hit the boxer during it, and orders results
 * so the highest score comes first. The score is 20 if any such punch is its boxer's current move;
 * otherwise it is the fewest partial moves among them, capped at 20, and 20 when there are none.
 */
package boxing.brain;

import boxing.Move;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class DefenceResult implements Comparable<DefenceResult> , IMoveProvider{
		Move move;
		Collection<IMoveProvider> gotHitByPunches = new Vector<>();
		

		
		
		/**
		 * Punches with 6 and 9 partial moves, neither started, give 6; a longer punch leaves more
		 * time, so it scores higher.
		 */
		public int getValue() {
			if (hasAPunchWhichStarted()) {
				return 20;
			}
			
			int result = 20;
			for (IMoveProvider moveProvider : gotHitByPunches) {
				result = Math.min(moveProvider.getMove().countPartialMoves(), result);
			}
			return result;
		}


		@Override
		public int compareTo(DefenceResult o) {

			// Higher values sort first. Equal values compare as equal; sortByMostEffective shuffles
			// first, so ties come out in random order.
			if (getValue() > o.getValue()) {
				return -1;
			}
			
			if (getValue() == o.getValue()) {
				return 0;
			}
			
			return 1;
		}
		
		public void print() {
			String isStarted = "";
			if (hasAPunchWhichStarted()) {
				isStarted = " true";
			}
			System.out.println(getMove().getName() + " "  + getValue() + isStarted);
		}
		
		/**
		 * A punch counts as started when it is the identical object its boxer is currently
		 * performing.
		 */
		public boolean hasAPunchWhichStarted(){
			Iterator<IMoveProvider> moves = gotHitByPunches.iterator();
			while (moves.hasNext()) {
				Move move = moves.next().getMove();
				if (move == move.getBoxer().getCurrentMove()) {
					return true;
				}
			}
			return false;
		}


		@Override
		public Move getMove() {
			return move;
		}


		public void setMove(Move move) {
			this.move = move;
		}


		public Collection<IMoveProvider> getGotHitByPunches() {
			return gotHitByPunches;
		}


		public void setGotHitByPunches(Collection<IMoveProvider> gotHitByPunches) {
			this.gotHitByPunches = gotHitByPunches;
		}
}
