/*
 * Scripted test client that reacts to server callbacks. After login it selects a server, requests
 * the room list and joins the configured room. On the first ping it starts background threads that
 * keep pinging and chatting. On a challenge it may accept, publish a MatchDesc, open control and
 * game-state connections to the current state server, and run the match until a state reports
 * matchOver. Most other callbacks only log through println or do nothing. setConn must be called
 * before any callback that uses conn.
 */
package boxing;

import boxing.ranking.RankPosition;

import java.awt.Frame;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import mainserver.server.ServerDefinition;

import net.zenrito.logic.MatchDesc;

/**
 * Test client
 *
 */
public class TestServerResponseHandler implements ProtocolHandler {

    String username;

    Ratings ratings;

    String opponent;

    ServerConnection conn;

    /**
     * Set both by startGameOnServer and by matchDescReceived, so the resend thread's log line
     * shows whichever was assigned last.
     */
    MatchDesc desc;

    @Override
    public void keysReceived(Map<String, String> map) {
        
    }

    @Override
    public  void newUser(String user) {
    }
    String host = "127.0.0.1";
    int statePort = 12000;

    String roomName;

    Thread pingThread;
    Thread chatThread;

    public void serverDateReceived(Date date) {
    }

    public void ranksReceived(Vector ranks) {
    }

    public TestServerResponseHandler(String roomName, String username) {
        this.username = username;
        this.roomName = roomName;
    }

    public void viewReceived(String id) {
    }

    public void membershipExpired(String message, String url) {
    }

    public void roomEntered(String roomid) {
    }

    public void setConn(ServerConnection conn) {
        this.conn = conn;
    }

    public void boxerInfoReceived(net.zenrito.logic.BoxerInfo info) {
        println("BoxerInfoReceived " + info.toString());
    }

    public void rankingPosReceived(RankPosition r) {
    }

    /**
     * The null checks start each background thread only on the first ping. The ping thread sends a
     * random value from 0 to 399 every 30 seconds. The chat thread posts a message after a random
     * pause of 0 to just under 30000 ms. An exception in either loop ends that thread silently.
     */
    public void pingReceived(String from, int ping) {
        println("Ping from " + from + " : " + ping);
        if (pingThread == null) {
            pingThread = new Thread() {
                @Override
                public void run() {
                    try {
                        for (;;) {
                            conn.sendPing((int)(Math.random()*400));
                            Thread.sleep(30000);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            pingThread.start();
        }
        if (chatThread == null) {
            chatThread = new Thread() {
                @Override
                public void run() {
                    try {
                        for (;;) {
                            String message = "I am " + conn.username + " , I'm testing the server !";
                            conn.sendMessage(message);
                            long time = (long) (Math.random() * 30 * 1000);
                            Thread.sleep(time);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            chatThread.start();
        }
    }

    public void roomsReceived(Vector rooms) {
        conn.gotoRoom(roomName);
    }

    public void scheduledFightUpdate(Sf_Update update) {
    }

    public void serverReceived(ServerDefinition definition) {
    }

    /**
     * If conn.challenge returns normally, the method ends here; the accept-and-play path below
     * runs only when that call throws.
     */
    public void challengeReceived(String from, String st) {
        println("ChallengeReceived from " + from);
        try {
            conn.challenge("", from);
            return;
        } catch (Exception ex) {

        }
        opponent = from;

        try {
            conn.acceptChallenge(from);
            // startGameOnServer must run first because it sets desc, whose gameid both connections
            // below read.
            startGameOnServer();
            ServerDefinition d = Constants.currentServer;
            StateServerConnection stconn = new StateServerConnection(d.ip,
                    d.port);
            System.out.println("getting control to" + username + " " + desc.gameid);
            IPlayerControl control = stconn.getControl(desc.gameid, username, new Boxer(new net.zenrito.logic.BoxerInfo()), new Frame());
            System.out.println("GOT control to" + username + " " + desc.gameid);
            GameStateReceiver cl = stconn.getGameStateReceiver("", false, desc.gameid, false);
            // Each pass asks the control for input, then blocks for one game state. The loop ends
            // on matchOver. Any exception, including a null control or receiver, drops to the
            // catch and is printed.
            for (;;) {
                System.out.println("NOW RUNNING");
                control.getControl();
                GameState g = cl.receive();
                if (g.matchOver)
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void scheduledFightReceived(ScheduledFight sf) {
    }

    public void challengeAccepted(String client, String st) {
        println("ChallengeAccepted bt " + client);
    }

    public void userStatusChanged(String user, String status) {
        println("UserStatusChanged " + user + " : " + status);
    }

    public void ratingUpdated(String username, int points, boolean isChampion) {
        println("RatingUpdated " + username + " points=" + points + " ischampion="
                + isChampion);
    }

    public void ratingsReceived(Ratings rating) {
        println("RatingsReceived ");
    }

    public void println(Object o) {
        System.out.println("  " + username + " > " + o);
    }

    public void messageRecevied(String from, String message) {
        println("MessageReceived from " + from + " : " + message);
    }

    /**
     * Login leads to gotoServer with mlp and an empty second argument, then a rooms request. Its
     * reply, handled in roomsReceived, joins roomName.
     */
    public void loginSuccesfull(Object id) {
        println("loginSuccesfull");
        conn.gotoServer("mlp", "");
        conn.getRooms();
    }

    public void resultReceived(int gameid, String username1, String username2, int res, int rounds) {
        System.out.println("ResultReceived " + username1 + " > " + username2 + " type=" + res + " Round=" + rounds);
    }

    public void matchStarted(int gameid, int scheduled_for_id, int round, String username1, String username2) {
        println("MatchStarted : " + gameid + " " + username1 + " vs " + username2 + " sch=" + scheduled_for_id + " cr=" + round + " ");
    }

    public void matchEnded(int gameid) {
        println("MatchEnded " + gameid);
    }

    public void newRound(int gameid, int round) {
        println("NewRound : " + gameid + " round=" + round);
    }

    public void fightMessage(String username, int fightID, String message) {
        println("FightMessage from " + username + " fightid=" + fightID + " message= " + message);
    }

    public void loginFailed() {
        println("loginFailed");
    }

    /**
     * Stores the description and forwards it to desc.user1; a send failure is ignored.
     */
    public void matchDescReceived(MatchDesc desc) {
        println("matchDescReceived :  " + desc);
        this.desc = desc;
        try {
            conn.sendMatchDesc(desc.user1, desc);
        } catch (Exception e) {
        }
    }

    public void createBoxerFailed(String why) {
        println("CreateBoxerFailed : Server says " + why);
    }

    /**
     * The StateServerConnection built here is discarded. desc names this client as user1 and the
     * opponent as user2 and is sent once. A thread then resends the same object every five seconds
     * without end, ignoring errors. desc2 pins that object for the thread even if desc is later
     * replaced.
     */
    public void startGameOnServer() throws Exception {
        ServerDefinition d = Constants.currentServer;
        new StateServerConnection(d.ip,
                d.port);

        desc = new MatchDesc();
        desc.user1 = username;
        desc.user2 = opponent;
        System.out.println("MATCH STARTED " + desc);
        conn.sendMatchDesc(opponent, desc);
        final MatchDesc desc2 = desc;
        Thread t = new Thread() {
            @Override
            public void run() {
                for (;;) {
                    try {
                        conn.sendMatchDesc(opponent, desc2);
                        System.out.println("DESC  =" + TestServerResponseHandler.this.desc);
                        Thread.sleep(5000);
                    } catch (Exception e) {
                    }
                }
            }
        };
        t.start();

    }

    public static void main(String args[]) throws Exception {

    }

}
