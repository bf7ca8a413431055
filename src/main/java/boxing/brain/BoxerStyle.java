/*
 * Balanced brain style that punches when a random draw exceeds 0.7, about 30% of the time. It
 * counts as hurt below 35 energy and idles with control 6 or 8 at even odds.
 */
package boxing.brain;

import boxing.Boxer;
import boxing.Match;
import boxing.Move;

public class BoxerStyle extends BaseStyle {
    public boolean acknowledgeMove(Move move) {
        return super.acknowledgeMove(move);
    }

    public BoxerStyle(Match match,Boxer boxer, Boxer opponent) {
        super(match,boxer, opponent);

    }

    public String toString() {
        return "boxerStyle";
    }

    public boolean shouldPunch() {
        return getRandom() > 0.7;
    }

    public int getIdleControl() {
        if (Math.random() > 0.5)
            return 8;
        return 6;
    }

    public int getHurtCriteria() {
        return 35;
    }
}
