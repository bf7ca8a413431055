/*
 * Scheduled fight with client-side state added: a status code, a signed-in count, the current game
 * id, which is -1 until set, and the opponent's status text, which starts as offline.
 */
package boxing;

public class ClientScheduledFight extends ScheduledFight {

    public int status;
    public int signed_in;

    public int current_game_id = -1;

    public String opponentStatus = "offline";

    /**
     * These codes are static but not final. status starts at 0, which equals STATUS_NO_STATUS.
     */
    public static int STATUS_NO_STATUS = 0;
    public static int STATUS_WAITING = 1;
    public static int STATUS_STARTING_UP = 2;
    public static int STATUS_STARTED = 3;
    public static int STATUS_OPPONENT_CANCELED = 4;

}
