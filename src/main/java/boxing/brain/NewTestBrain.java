/*
 * Wraps a default control and learns which control paid off in a situation, keyed by both boxers'
 * current moves and their head distance in steps of 5. getControl replays the control stored for
 * the present key. Otherwise it passes the default control through and, each time that control
 * changes, judges the control before it: a loss of own energy drops its key, and an opponent
 * energy or punching-power loss stores it. The last* fields snapshot energies at each change so
 * the next change can measure losses.
 */
package boxing.brain;

import boxing.Boxer;
import boxing.IPlayerControl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NewTestBrain implements IPlayerControl {
    int lastPower;
    int lastStamina;
    IPlayerControl defaultControl;
    int currentControl;
    int lastControl;
    int lastOpponentPower;
    int lastOpponentStamina;
    Boxer boxer;
    Boxer opponent;
    String currentKey;

    public NewTestBrain(IPlayerControl defaultControl, Boxer boxer,
        Boxer opponent) {
        this.defaultControl = defaultControl;
        this.boxer = boxer;
        this.opponent = opponent;
    }

    Map keys = new HashMap();

    public void close() {
    }

    /**
     * Distance is integer-divided by 5, so head distances 10 to 14 share bucket 2; the "" prefix
     * makes both moves join as strings.
     */
    String getKey() {
        int distance = Math.abs(boxer.getHeadArea().x - opponent.getHeadArea().x);
        String currentMove = ("" + boxer.getCurrentMove() +
        opponent.getCurrentMove());
        return currentMove + (distance / 5);
    }

    void setCurrentKey() {
        currentKey = getKey();
    }

    /**
     * Stores lastControl, the control in force when currentKey was taken; before the first change
     * currentKey is null and nothing is stored.
     */
    void addKey() {
        if (currentKey != null) {
            System.err.println("Did good, ADDING KEY " + currentKey +
                " value = " + currentControl + " size = " + keys.size());
            keys.put(currentKey, new Integer(lastControl));
        }
    }

    void removeKey() {
        if (currentKey != null) {
            keys.remove(currentKey);
        }
    }

    public Integer getControlIfKey() {
        String key = getKey();

        return (Integer) keys.get(key);
    }

    public int getControl() throws IOException {
        Integer tempControl = getControlIfKey();

        // A replayed control returns early, so no snapshot, key or lastControl is updated while
        // known situations recur.
        if (tempControl != null) {
            System.out.println("USING OLD KEY, " + getKey() + ":" + tempControl);

            return tempControl.intValue();
        }

        currentControl = defaultControl.getControl();

        // Judging happens only when the default control changes, with losses measured since the
        // previous change; a loss of own energy is checked first and wins over any opponent loss.
        if (currentControl != lastControl) {
            if (didBad()) {
                removeKey();
            } else if (didGood()) {
                addKey();
            }

            lastOpponentPower = opponent.getTotalEnegergy();
            lastOpponentStamina = (int) opponent.getEnergyManager()
                                                .getCurrentPunchingPower();
            lastStamina = (int) boxer.getEnergyManager().getCurrentPunchingPower();
            lastPower = boxer.getTotalEnegergy();
            setCurrentKey();
            lastControl = currentControl;
        }

        return currentControl;
    }

    boolean didGood() {
        return ((this.getOpponentStaminaLoss() > 0) |
        this.getOpponentPowerLoss() > 0);
    }

    boolean didBad() {
        return (this.getOwnPowerLoss() > 0);
    }

    int getOpponentStaminaLoss() {
        return lastOpponentStamina -
        (int) opponent.getEnergyManager().getCurrentPunchingPower();
    }

    int getOpponentPowerLoss() {
        return lastOpponentPower - opponent.getTotalEnegergy();
    }

    int getOwnPowerLoss() {
        return lastPower - boxer.getTotalEnegergy();
    }

    int getOwnStaminaLoss() {
        return lastStamina -
        (int) boxer.getEnergyManager().getCurrentPunchingPower();
    }

    public boolean isClosed() {
        return false;
    }
}
