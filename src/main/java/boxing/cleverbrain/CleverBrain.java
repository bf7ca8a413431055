/*
 * Player control that learns from experience through the seldario brain library, acting as brain,
 * brain model and action evaluator, and listening to match events. getControl first applies fixed
 * rules for a referee count, a large distance and a punch in its power-supply phase. When none of
 * them fires, it closes the previous action and starts a new one from stored experience. When an
 * action starts, the last* fields snapshot both boxers' energy, punching power and distance;
 * createResult measures changes against them and produces a result only when the opponent lost
 * energy.
 */
package boxing.cleverbrain;

import boxing.Boxer;
import boxing.FightResult;
import boxing.IPlayerControl;
import boxing.Match;
import boxing.MatchEventListener;
import boxing.Move;
import boxing.Referee;

import java.io.IOException;

import net.seldario.brain.IAction;
import net.seldario.brain.IActionEvaluator;
import net.seldario.brain.IActionGetter;
import net.seldario.brain.IBrain;
import net.seldario.brain.IBrainEngine;
import net.seldario.brain.IBrainModel;
import net.seldario.brain.IExperience;
import net.seldario.brain.IExperienceSerializer;
import net.seldario.brain.IParameters;
import net.seldario.brain.IResult;
import net.seldario.brain.defaultimpl.DefaultBrain;
import net.seldario.brain.defaultimpl.DefaultBrainEngine;

public class CleverBrain extends DefaultBrain
    implements IBrainModel, IPlayerControl, IActionEvaluator, MatchEventListener {
    Boxer boxer;
    public boolean isLearning = true;
    Boxer opponent;
    int frameCount;
    int lastEnergy;
    int lastStamina;
    int lastOpponentStamina;
    int lastOpponetEnergy;
    int learnCount = 1000;
    int lastDistance = 0;
    ActionGetter actionGetter;
    int distanceDiff = 0;
    /**
     * lastMove is the move last seen finished; checkForFinishedMove does not repeat a punch whose
     * Move is that same object.
     */
    Move currentMove;
    Move lastMove;
    Match match;
    IBrainEngine brainEngine;
    IPlayerControl defaultControl;

    public void setLearning(boolean learning) {
        isLearning = learning;
    }

    /**
     * The input source is both the default control and, through ActionGetter, the source of random
     * actions; registering as a match listener lets round events re-take the snapshots.
     */
    public CleverBrain(IPlayerControl inputSource, Match match, Boxer boxer,
        Boxer opponent) {
        this.match = match;
        this.boxer = boxer;
        this.defaultControl = inputSource;
        this.opponent = opponent;
        this.brainEngine = new DefaultBrainEngine();

        actionGetter = new ActionGetter(inputSource, boxer, opponent, match);
        match.addMatchEventListener(this);
    }

    public void close() {
    }

    /**
     * Returns control 6 when the boxers are more than 200 apart in x, e.g. positions 50 and 300
     * differ by 250; otherwise 0 lets the next rule run.
     */
    private int checkDistance() {
        if (Math.abs(boxer.getX() - opponent.getX()) > 200) {
            return 6;
        }

        return 0;
    }

    /**
     * With a count running and energy above 0, returns 8 with chance count/9 per call: count 3
     * gives one in three, and count 9 or more gives 8 every time. A boxer on one knee gets 0 until
     * the count reaches 9. No count or no energy gives 0.
     */
    private int checkForDown() {
        if (boxer.getLowestEnergy() <= 0) {
            return 0;
        }

        Referee.Count count = match.getReferee().getCountForBoxer(boxer);

        if ((count != null) &&
                (boxer.getCurrentMove().getCurrentPartialMove().getType()
                          .equals("onknee") && (count.getCount() < 9))) {
            return 0;
        }

        if ((count != null) &&
                (count.getCount() > (Math.random() * 9.0))) {
            return 8;
        }

        return 0;
    }

    /**
     * Returns the move's first control only for an unblocked, unfinished, non-interrupt punch
     * whose current partial move supplies power and has power 0 or less, and whose Move is not
     * lastMove. This can repeat on every call during that phase. An exception while reading the
     * control leaves 0.
     */
    public int checkForFinishedMove() {
        int res = 0;
        currentMove = boxer.getCurrentMove();

        if (currentMove == null) {
            return 0;
        }

        if (currentMove.isBlocked()) {
            return 0;
        }

        if (currentMove.getKind().equals("interrupt")) {
            return 0;
        }

        if (currentMove.getCurrentPartialMove().isPowerSupply() &
            !currentMove.hasFinished() & !currentMove.isBlocked() &
            !(currentMove.getCurrentPartialMove().getPower() > 0) &
            (lastMove != currentMove)) {
            try {
                if (currentMove.getType().equals("punch")) {
                    res = currentMove.getFirstControl();
                }
            } catch (Exception e) {
            }
        }

        if (currentMove.hasFinished()) {
            lastMove = currentMove;
        }

        return res;
    }

    // returns 0 when no experience provides a control
    public int getControl() throws IOException {
        // The rules run in order and the first nonzero control wins, so no rule can return 0 as a
        // real control.
        int control = checkForDown();

        if (control != 0) {
            return control;
        }

        control = checkDistance();

        if (control != 0) {
            return control;
        }

        control = checkForFinishedMove();

        if (control != 0) {
            return control;
        }

        // The previous action is closed before a new one starts; when a rule above fires, neither
        // call runs, so the pending action spans those frames.
        brainEngine.endAction(this);

        int distance = Math.abs(boxer.getX() - opponent.getX());
        distanceDiff = Math.abs(distance - lastDistance);
        IExperience exp = brainEngine.startAction(this);

        // With no experience, 0 is returned and the snapshots keep the values from the last
        // started action.
        if (exp == null) {
            System.out.println("USING default " + experiences.size());

            //ret no control
            return 0;
        }

        lastEnergy = boxer.getTotalEnegergy();
        lastOpponetEnergy = opponent.getTotalEnegergy();
        lastDistance = distance;
        lastStamina = (int) boxer.getEnergyManager().getCurrentPunchingPower();
        lastOpponentStamina = (int) opponent.getEnergyManager()
                                            .getCurrentPunchingPower();

        Integer actionControl = (Integer) exp.getAction().getAction();

        return actionControl.intValue();
    }

    public boolean isClosed() {
        return false;
    }

    /**
     * Each difference is snapshot minus now, so a positive value is a loss, e.g. own energy 40 at
     * start and 35 now gives 5. Punching power is cut to int before subtracting, and distance is
     * the current absolute gap, not a change.
     */
    public IResult createResult(IAction action) {
        MoveResult res = new MoveResult();
        res.setEnergyLost(lastEnergy - boxer.getTotalEnegergy());
        res.setOpponentEnergyLost(lastOpponetEnergy -
            opponent.getTotalEnegergy());
        res.setLastOpponentStamina(lastOpponentStamina -
            (int) opponent.getEnergyManager().getCurrentPunchingPower());
        res.setLastStamina(lastStamina -
            (int) boxer.getEnergyManager().getCurrentPunchingPower());

        int distance = Math.abs(boxer.getX() - opponent.getX());
        res.setDistance(distance);

        // A result is returned only when the opponent lost energy: 55 before and 50 now gives 5.
        // Any other case returns null.
        if (res.getOpponentEnergyLost() > 0) {
            System.out.println("OPP LOST " + res.getOpponentEnergyLost());

            return res;
        }

        return null;
    }

    public void actionDone() {
    }

    public IActionGetter getActionGetter() {
        return actionGetter;
    }

    public IBrain getBrain() {
        return this;
    }

    public IActionEvaluator getEvaluator() {
        return this;
    }

    /**
     * Distances are signed own x minus opponent x, e.g. heads at 100 and 160 give -60, so keys
     * differ by side. Both boxers must have a current move with a current partial move.
     */
    public IParameters createParameters() {
        BoxingGameParameters param = new BoxingGameParameters();
        param.setDistanceToBody(boxer.getBodyArea().x -
            opponent.getBodyArea().x);
        param.setDistanceToHead(boxer.getHeadArea().x -
            opponent.getHeadArea().x);
        param.setCurrentMove(boxer.getCurrentMove().getName());
        param.setCurrentOpponentMove(opponent.getCurrentMove().getName());

        param.setMyPartialMove(boxer.getCurrentMove().getCurrentPartialMove()
                                    .getName());
        param.setOpponentPartialMove(opponent.getCurrentMove()
                                             .getCurrentPartialMove().getName());

        param.setCurrentPunchingPower(boxer.getEnergyManager()
                                           .getCurrentPunchingPower());
        param.setOpponentMoveType(opponent.getCurrentMove().getType());

        return param;
    }

    /**
     * When learning is on, each call returns true with chance one half, since Math.random() lies
     * in [0, 1).
     */
    public boolean isLearning() {
        if (!isLearning) {
            return false;
        }

        double roll = Math.random();

        if (roll <= 0.5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps the old experience when the new result's getEnegySucces is above 0 and replaces it
     * otherwise; both results must be MoveResult, or the casts throw ClassCastException.
     */
    public boolean shouldReplaceSameExperience(IExperience oldExp,
        IExperience newExp) {
        MoveResult oldResult = (MoveResult) oldExp.getResult();
        MoveResult newResult = (MoveResult) newExp.getResult();
        System.out.println("NEW RESULT SUCCESS=" + newResult.getSuccess());

        if (newResult.getEnegySucces() > 0) {
            return false;
        }

        return true;
    }

    /**
     * Experiences whose current value is 0 or below are excluded; experiences loaded by
     * BrainSerializer start at 1.0.
     */
    public boolean canUseExperience(IExperience exp) {
        SimpleMoveResult result = (SimpleMoveResult) exp.getResult();

        if (result.getCurrentValue() <= 0) {
            return false;
        }

        return true;
    }

    public void controlIOError(Boxer boxer) {
    }

    /**
     * Only the punching-power snapshots are re-taken at round start and end; the energy and
     * distance snapshots are kept.
     */
    public void reset() {
        lastStamina = (int) boxer.getEnergyManager().getCurrentPunchingPower();
        lastOpponentStamina = (int) opponent.getEnergyManager()
                                            .getCurrentPunchingPower();
    }

    public void endRound(int round) {
        reset();
    }

    public void gameExited() {
    }

    public void matchLooped() {
    }

    public void matchOver(FightResult result) {
    }

    public void newRound(int round) {
        reset();
    }

    public void startNewLoop() {
    }

    public void unexpectedException(Exception e) {
    }

    public IExperience createExperience() {
        return new BoxingExperience();
    }

    public IExperienceSerializer getSerializer() {
        return null;
    }

    public IExperience proposeExperience(IBrainModel brainModel) {
        IExperience exp = super.proposeAction(brainModel);

        if (exp != null) {
            return exp;
        }

        return null;
    }

    public IPlayerControl getDefaultControl() {
        return defaultControl;
    }

    public void setDefaultControl(IPlayerControl defaultControl) {
        this.defaultControl = defaultControl;
    }
}
