/*
 * Snapshot of fight state: signed head and body distances, move and partial-move names, opponent
 * move type and punching power. getKeys turns part of it into the lookup keys used to match
 * experiences. Only the two partial moves, the current opponent move and the head distance feed
 * the keys; the other fields are only stored and read back.
 */
package boxing.cleverbrain;

import java.util.Enumeration;

public class BoxingGameParameters extends SimpleGameParameters {

    public String opponentPartialMove;
    public String myPartialMove;
    public int distanceToHead;
    public int distanceToBody;
    String currentMove;
    String opponentMoveType;
    String currentOpponentMove;
    public double currentPunchingPower;

    public int getDistanceToBody() {
        return distanceToBody;
    }

    public void setDistanceToBody(int distanceToBody) {
        this.distanceToBody = distanceToBody;
    }

    public int getDistanceToHead() {
        return distanceToHead;
    }

    public void setDistanceToHead(int distanceToHead) {
        this.distanceToHead = distanceToHead;
    }

    public String getMyPartialMove() {
        return myPartialMove;
    }

    public void setMyPartialMove(String myPartialMove) {
        this.myPartialMove = myPartialMove;
    }

    public String getOpponentPartialMove() {
        return opponentPartialMove;
    }

    public void setOpponentPartialMove(String opponentPartialMove) {
        this.opponentPartialMove = opponentPartialMove;
    }

    public BoxingGameParameters() {
    }

    public Enumeration getKeys() {
        // The inherited key set is cleared first, so keys from earlier calls are dropped.
        keys.clear();

        int DTHhash = distanceToHead;

        if (DTHhash > 200) {
            DTHhash = 201;
        } else {
            DTHhash = DTHhash / 30;
        }

        // Each divisor from 1 to 3 adds two keys, one with both partial moves and one with the own
        // partial move and the opponent's current move name. E.g. distanceToHead 90 yields 90, 45
        // and 30, six keys in all. Division truncates toward zero, so -91 gives -91, -45 and -30.
        for (int i = 1; i < 4; i++) {
            DTHhash = distanceToHead / i;

            String key2 = "key2:" + myPartialMove + ":" +
                opponentPartialMove + ":" + DTHhash;
            String key1 = "key1:" + myPartialMove + ":" +
                currentOpponentMove + ":" + DTHhash;
            addKeys(key2);
            addKeys(key1);
        }

        return super.getKeys();
    }

    public double getCurrentPunchingPower() {
        return currentPunchingPower;
    }

    public void setCurrentPunchingPower(double currentPunchingPower) {
        this.currentPunchingPower = currentPunchingPower;
    }

    public String getCurrentMove() {
        return currentMove;
    }

    public void setCurrentMove(String currentMove) {
        this.currentMove = currentMove;
    }

    public String getCurrentOpponentMove() {
        return currentOpponentMove;
    }

    public void setCurrentOpponentMove(String currentOpponentMove) {
        this.currentOpponentMove = currentOpponentMove;
    }

    public String getOpponentMoveType() {
        return opponentMoveType;
    }

    public void setOpponentMoveType(String opponentMoveType) {
        this.opponentMoveType = opponentMoveType;
    }
}
