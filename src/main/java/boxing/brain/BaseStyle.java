/*
 * Shared decision logic for computer boxer styles. selectMove first consults the subclass's
 * shouldPunch and picks a connecting punch that the opponent's current move leaves open. Otherwise
 * it takes the first acknowledged defence from DefenceResultContainer.getBest. Punches and
 * defences come from the moves reachable from each boxer's current partial move, and BrainHelper
 * decides whether a punch reaches its target. Subclasses tune choices through shouldPunch,
 * acknowledgeMove and getHurtCriteria.
 */
package boxing.brain;

import boxing.Boxer;
import boxing.Match;
import boxing.Move;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class BaseStyle implements IBrainStyle {
    BrainHelper brainHelper;

    Boxer boxer;

    Boxer opponent;
    int count = 20;

    /**
     * A missing move counts as finished. isAmongPossiblePunches returns false on both of its
     * branches, so every punch counts as finished here and every other type as not finished.
     */
    public boolean hasMoveFinished(String moveName) {
        Move move = boxer.getMove(moveName);
        if (move == null)
            return true;
        if (move.getType().equals("punch"))
            return !isAmongPossiblePunches(move);
        // TODO can defend
        return false;
    }

    public boolean containsType(Vector moves, String type) {
        Enumeration e = moves.elements();
        while (e.hasMoreElements()) {
            Move move = (Move) e.nextElement();
            if (move.getType().equals(type))
                return true;
        }
        return false;
    }

    /**
     * Keeps moves of the given type plus other moves whose name contains one of spareContains.
     * Such a move is added once per matching string, so a name containing two of them appears
     * twice.
     */
    public Vector removeButType(Vector moves, String type, String[] spareContains) {
        Vector newMoves = new Vector();

        Enumeration e = moves.elements();
        while (e.hasMoreElements()) {
            Move move = (Move) e.nextElement();
            if (move.getType().equals(type))
                newMoves.addElement(move);
            else
                for (int i = 0; i < spareContains.length; i++) {
                    if (move.getName().contains(spareContains[i]))
                        newMoves.addElement(move);
                }
        }
        return newMoves;
    }

    public boolean isAmongPossiblePunches(Move move) {

        if (!move.isBlocked() & !move.hasFinished())
            return false;
        return false;
    }

    public BaseStyle(Match match, Boxer boxer, Boxer opponent) {
        brainHelper = new BrainHelper(5);
        this.boxer = boxer;
        this.opponent = opponent;
    }

    public int getHurtCriteria() {
        return 20;
    }

    /**
     * Always returns the punch with the fewest partial moves, and the first one on ties. The
     * random pick from acknowledged punches is used only for an empty list, where it is null too,
     * so an empty list yields null.
     */
    public String pickAPunch(List<? extends IMoveProvider> punches) {

        IMoveProvider mp = selectRandomMove(acknowledgeMoves(punches));
        IMoveProvider shortest = null;
        for (IMoveProvider moveProvider : punches) {
            if (shortest == null)
                shortest = moveProvider;
            if (moveProvider.getMove().countPartialMoves() < shortest.getMove().countPartialMoves())
                shortest = moveProvider;
        }
        if (shortest != null) {
            return shortest.getMove().getName();
        }
        if (mp != null)
        {
            return mp.getMove().getName();
        }
        return null;
    }

    public String getDefenseForCurrentPunch(Vector defences) {

        Move opponentMove = opponent.getCurrentMove();

        // Applies only when the opponent has power and is punching. The first defence in vector
        // order that protects against that punch wins.
        if (opponent.hasPower() & opponentMove.getType().equals("punch")) {
            Enumeration e = defences.elements();
            while (e.hasMoreElements()) {
                Move move = (Move) e.nextElement();
                if (move.getProtectsAgainst(opponentMove) != null)
                    return move.getName();
            }
        }
        return null;
    }

    public double getRandom() {
        return Math.random();
    }

    /**
     * One result per defence the boxer can go to from its current partial move (or its current
     * move when there is none), each holding the opponent's connecting punches it does not protect
     * against.
     */
    public DefenceResultContainer getAllPossibleDefences() {
        DefenceResultContainer container = new DefenceResultContainer();
        List<Move> punches = getConnectingPunches(opponent, boxer);
        Vector<Move> defences = boxer.getCurrentMove().getCurrentPartialMove().getPossibleMoves().getDefence();
        // With no defence reachable, the current move stands in as the only candidate, so the
        // container still holds one result.
        if (defences.isEmpty())
            defences = new Vector<Move>(List.of(boxer.getCurrentMove()));
        for (Move defence : defences) {
            DefenceResult result = new DefenceResult();
            result.setMove(defence);
            for (Move punch : punches)
                if (defence.getProtectsAgainst(punch) == null)
                    result.getGotHitByPunches().add(punch);
            container.getDefenceResults().add(result);
        }
        return container;
    }

    /**
     * The punches the puncher can throw from its current partial move that reach the target.
     */
    List<Move> getConnectingPunches(Boxer puncher, Boxer target) {
        List<Move> result = new ArrayList<Move>();
        for (Move punch : puncher.getCurrentMove().getCurrentPartialMove().getPossibleMoves().getPunches())
            if (brainHelper.doesPunchConnect(punch, target.getCurrentMove()))
                result.add(punch);
        return result;
    }

    public boolean acknowledgeMove(Move move) {
        return true;
    }

    public List<? extends IMoveProvider> acknowledgeMoves(List<? extends IMoveProvider> moves) {
        // A single move is returned unfiltered, so a style never rejects its only option. Larger
        // lists are copied keeping the moves acknowledgeMove accepts, and the copy may end up
        // empty.
        if (moves.size() == 1)
            return moves;
        ArrayList<IMoveProvider> ackMoved = new ArrayList<IMoveProvider>();
        Iterator<? extends IMoveProvider> i = moves.iterator();
        while (i.hasNext()) {
            IMoveProvider moveProvider = i.next();
            Move move = moveProvider.getMove();
            if (acknowledgeMove(move))
                ackMoved.add(moveProvider);
        }
        return ackMoved;
    }

    /**
     * Hurt means strictly below getHurtCriteria, which is 20 here and 35 in BoxerStyle. For
     * example, body energy 20 is not hurt here.
     */
    public boolean isBodyHurt() {
        return boxer.getEnergyManager().getCurrentBodyEnergy() < getHurtCriteria();
    }

    public boolean isHeadHurt() {
        return boxer.getEnergyManager().getCurrentHeadEnergy() < getHurtCriteria();
    }

    public boolean isOpponentBodyHurt() {
        return opponent.getEnergyManager().getCurrentBodyEnergy() < getHurtCriteria();
    }

    public boolean isOpponentHeadHurt() {
        return opponent.getEnergyManager().getCurrentHeadEnergy() < getHurtCriteria();
    }

    /**
     * The connecting punches that the opponent's current move does not protect against.
     */
    public List<? extends IMoveProvider> getPossiblePunches() {
        List<Move> punches = getConnectingPunches(boxer, opponent);
        // The list is a new ArrayList built by getConnectingPunches, so removing from it leaves
        // the boxer's possible-move data untouched.
        punches.removeIf(punch -> opponent.getCurrentMove().getProtectsAgainst(punch) != null);
        return punches;
    }

    public abstract boolean shouldPunch();

    public boolean isHurt() {
        return boxer.getEnergyManager().getLowestEnergy() < getHurtCriteria();
    }

    public boolean isOpponentHurt() {
        return opponent.getEnergyManager().getLowestEnergy() < getHurtCriteria();
    }

    /**
     * Punches come first when shouldPunch agrees. If no punch is picked the defence is tried, and
     * null means neither produced a move.
     */
    public String selectMove() {
        String selected = null;
        if (shouldPunch()) {
            selected = selectAPunch();
        }
        if (selected == null) {

            DefenceResult df = selectADefence();
            if (df != null)
                selected = df.getMove().getName();
        }
        return selected;

    }

    protected String selectAPunch() {
        List<? extends IMoveProvider> possiblePunches = getPossiblePunches();
        return pickAPunch(possiblePunches);
    }

    protected DefenceResult selectADefence() {
        DefenceResultContainer defenceResultContainer = getAllPossibleDefences();
        List<? extends IMoveProvider> defences = defenceResultContainer.getBest();

        // Only defences from getBest that acknowledgeMove accepts are kept, and the first is
        // returned. The result is null when none remain.
        List<? extends IMoveProvider> ackMoves = acknowledgeMoves(defences);

        if (ackMoves.isEmpty())
            return null;
        return (DefenceResult) ackMoves.get(0);
    }

    public boolean canOpponentPunch() {
        return false;
    }

    public boolean canBoxerPunch() {
        return false;
    }

    /**
     * Scans in order and returns at once a move that protects against the opponent's current move.
     * The boxer's own current move is returned with probability 0.6 when reached. Otherwise an
     * index is drawn uniformly: for example, size 3 and random 0.9 give (int) 2.7 = 2. Empty input
     * gives null.
     */
    public IMoveProvider selectRandomMove(List<? extends IMoveProvider> moves) {
        if (moves.size() == 0)
            return null;

        Iterator<IMoveProvider> i = (Iterator<IMoveProvider>) moves.iterator();
        while (i.hasNext()) {
            IMoveProvider mp = i.next();
            if (mp.getMove().getProtectsAgainst(opponent.getCurrentMove()) != null)
                return mp;
            if (mp.getMove() == boxer.getCurrentMove()) {
                if (Math.random() > 0.4) {
                    return mp;
                }
            }
        }
        int index = (int) ((float) moves.size() * Math.random());
        IMoveProvider mp = (IMoveProvider) moves.get(index);
        return mp;
    }
}
