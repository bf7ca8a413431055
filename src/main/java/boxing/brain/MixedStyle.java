/*
 * Hands each decision to one of three styles, all built once for the same match and boxers, and
 * lets getStyle choose again on every call. acknowledgeMove alone is not delegated and accepts
 * every move.
 */
package boxing.brain;

import boxing.Boxer;
import boxing.Match;
import boxing.Move;

import java.util.Vector;

public class MixedStyle extends BaseStyle {
    BaseStyle defenceStyle;
    BaseStyle agrStyle;
    BaseStyle boxerStyle;

    public boolean acknowledgeMove(Move move) {
        return true;
    }

    public MixedStyle(Match match, Boxer boxer, Boxer opponent) {
        super(match, boxer, opponent);
        defenceStyle = new DefensiveStyle(match, boxer, opponent);
        agrStyle = new AgressiveStyle(match, boxer, opponent);
        boxerStyle = new BoxerStyle(match, boxer, opponent);
    }

    /**
     * Own hurt wins over opponent hurt: when both hold, the defensive style is used, and when
     * neither holds the boxer style is used.
     */
    public BaseStyle getStyle() {
        BaseStyle style = null;
        if (isHurt()) {
            style = defenceStyle;
        } else if (isOpponentHurt()) {
            style = agrStyle;
        } else {
            style = boxerStyle;
        }
        return style;
    }

    public String pickAPunch(Vector punches) {
        return getStyle().pickAPunch(punches);
    }

    public boolean shouldPunch() {
        return getStyle().shouldPunch();
    }

    public int getIdleControl() {
        return getStyle().getIdleControl();
    }

    public int getHurtCriteria(){
        return 20;
    }

    public String selectMove() {
        return getStyle().selectMove();
    }
}
