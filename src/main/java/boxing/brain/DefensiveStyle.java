/*
 * Cautious BaseStyle: it offers no clinch move, picks punches at random, idles with control 8 and
 * holds punches while hurt. It accepts moves of type "move" whose converted X factor is 0 or less,
 * and refuses moves with power above 2.
 */
package boxing.brain;

import boxing.Boxer;
import boxing.Match;
import boxing.Move;

import java.util.Vector;

public class DefensiveStyle extends BaseStyle {
    public DefensiveStyle(Match match, Boxer boxer, Boxer opponent) {
        super(match, boxer, opponent);
    }

    public String toString() {
        return "defensiveStyle";
    }

    public String getClinchMove(Vector defenses) {
        return null;
    }

    public IMoveProvider pickAPunch(Vector punches) {
        return selectRandomMove(punches);
    }

    public int getIdleControl() {
        return 8;
    }

    public boolean shouldPunch() {
        if(isHurt())
            return false;
        else
            return (getRandom() > 0.95)|!canOpponentPunch();
    }


    public boolean acknowledgeMove(Move move) {
        if (move.getType().equals("move") && move.getTotalFacXConverted() <= 0){ //backpeadal
            return true;
        }
        //punches
        if (move.getPower()>2){
            return false;
        }

        return super.acknowledgeMove(move);
    }
}
