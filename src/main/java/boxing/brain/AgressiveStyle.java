/*
 * Brain style that rejects any move whose name contains "slip" and always punches once the
 * opponent's lowest energy reaches zero. Otherwise it punches about 60% of the time, and its idle
 * control is always 6.
 */
package boxing.brain;

import boxing.Boxer;
import boxing.Match;
import boxing.Move;

public class AgressiveStyle extends BoxerStyle {

    public AgressiveStyle(Match match, Boxer boxer, Boxer opponent) {
        super(match, boxer, opponent);

    }

    public String toString() {
        return "AgressiveStyle";
    }

    public boolean acknowledgeMove(Move move) {
        return !move.getName().contains("slip");
    }

    public boolean shouldPunch() {

        if (opponent.getEnergyManager().getLowestEnergy() <= 0)
            return true;

        return Math.random() > 0.4f;
    }

    public int getIdleControl() {
        return 6;
    }

}
