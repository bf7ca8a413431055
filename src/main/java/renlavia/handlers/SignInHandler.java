/*
 * Lets a user sign in to or cancel a scheduled fight, and starts the fight once two users are
 * signed in. Every tag first needs a valid membership, and signin also needs a current server. A
 * sign-in records the fight on the connection and sends sf_update tags to both scheduled fighters.
 * When the count reaches two, startGame launches the match on the signing user's current server
 * and marks both connections as starting up, which then blocks cancelling.
 */
package renlavia.handlers;

import renlavia.RenlaViaConnection;
import renlavia.ConnectionContainer;
import renlavia.ServerScheduledFight;

import boxing.ClientScheduledFight;
import boxing.ScheduledFight;
import boxing.server.RemoteResources;

import mainserver.server.ServerDefinition;

import net.zenrito.logic.MatchDesc;
import net.seldario.sax.XMLTag;

public class SignInHandler extends BoxerTagHandler {
    
    int current_scheduled_fight_id = -1;

    @Override
    public void startTag(XMLTag tag) {
        // The membership check runs for every tag, not only signin.
        if (!super.isMemberValid()) {
            sendMembershipExpiredMessage();
            return;
        }
        if (tag.getName().equals("signin")) {
            if (getBoxerConnection().getCurrentServer() == null) {
                sendServerMessage("You have to login to a server to start fights !");
                return;
            }
            String action = tag.getAttribute("action").getValue();
            if (action.equals("cancel")) {
                // -1 marks a connection with no current scheduled fight.
                if (getBoxerConnection().getCurrentScheduledFight() == -1) {
                    sendServerMessage("You are not signed in to any fight");
                    return;
                }
                int status = getBoxerConnection().getCurrentFightStatus();
                // Once startGame has marked the connection as starting up, a cancel is refused.
                if (status == RenlaViaConnection.FIGHT_STATUS_STARTING_UP) {
                    sendServerMessage("This fight is about to start, you can't cancel it");
                    return;
                } else {
                    int id = getBoxerConnection().getCurrentScheduledFight();
                    ServerScheduledFight ssf = getBoxerConnection().getScheduledFight(id);
                    ScheduledFight sf = ssf.getScheduledFight();
                    // Signing off comes before the update is built, so the status and count sent
                    // show the state after the user left.
                    getBoxerConnection().signOffFromFight();
                    String xml = "<sf_update id='" + id + "' user='" + encode(getUsername()) + "' status='"
                            + ssf.getStatus() + "' signed_in='" + ssf.getNumberOfSignIns() + "'></sf_update>";
                    // Both scheduled fighters get the update, whichever of them cancelled.
                    sendString(sf.username1, xml);
                    sendString(sf.username2, xml);
                }
            } else {
                // Any action other than cancel counts as a sign-in to the fight with this id.
                int id = Integer.parseInt(tag.getAttribute("id").getValue());
                // A connection can be signed in to only one fight at a time.
                if (getBoxerConnection().getCurrentScheduledFight() != -1) {
                    if (id == getBoxerConnection().getCurrentScheduledFight())
                        sendServerMessage("You have allready signed in to this fight");
                    else
                        sendServerMessage("You have allready signed in to another fight");
                    return;
                }
                printOut("SIGNING IN :" + id);
                // The fight manager is told first, then the connection stores the id, and only
                // after that is the count read.
                RenlaViaConnection.fightManager.signIn(getUsername(), id);
                getBoxerConnection().setCurrentScheduledFight(id);
                ScheduledFight sf = null;
                // Example: the first fighter reads 1, so only a waiting update goes out; when the
                // second signs in the count is 2 and the fight starts.
                int sign_ins = getBoxerConnection().getNumberOfSignedIn(id);
                String xml = "<sf_update id='" + id + "' user='" + encode(getUsername()) + "' status='" + ClientScheduledFight.STATUS_WAITING + "' signed_in='" + sign_ins + "'></sf_update>";
                try {
                    // get the scheduled fight with the given id
                    sf = getBoxerConnection().getScheduledFight(id).getScheduledFight();
                    sendString(sf.username1, xml);
                    sendString(sf.username2, xml);
                } catch (Exception e) {
                    // If the fight cannot be found, the waiting update is skipped, but the
                    // two-sign-in check below still runs.
                    e.printStackTrace();
                }
                if (sign_ins == 2) {
                    // start fight immideately
                    ServerScheduledFight sf1 = getBoxerConnection().getScheduledFight(id);
                    // The waiting update is replaced by a starting-up one only if the fight object
                    // also counts two sign-ins; otherwise the waiting update is sent again.
                    if (sf1.getNumberOfSignIns() == 2) {
                        xml = "<sf_update id='" + id + "' signed_in='2' status='" + ClientScheduledFight.STATUS_STARTING_UP + "'>";
                        xml = xml + "</sf_update>";
                    }
                    try {
                        getConnectionContainer().sendString(getUsername(), sf1.getUsers(), xml);
                        // start the fight on the user's current server
                        ServerDefinition currentserver = getBoxerConnection().getCurrentServer();
                        // Once the game is started, both fighters are signed off from the fight on
                        // their connections; any failure in this block is ignored.
                        startGame(currentserver.ip, currentserver.port, sf1);
                        getConnectionContainer();
                        ConnectionContainer.getConnection(sf1.getScheduledFight().username1)
                                .signOffFromFight();
                        getConnectionContainer();
                        ConnectionContainer.getConnection(sf1.getScheduledFight().username2)
                                .signOffFromFight();
                    } catch (Exception e) {

                    }
                }
            }
        }

    }

    /**
     * Asks RemoteResources to start the match on the given host and port, passing the fight's
     * rank, both usernames, its id and two false flags. It then sends both fighters a started
     * update with the game id, the encoded usernames and the scheduled time. Setting both
     * connections to starting up is what blocks cancel in startTag, and any failure is only
     * printed.
     */
    public void startGame(String host, int port, ServerScheduledFight ssf) {
        try {
            ScheduledFight sf = ssf.getScheduledFight();
            MatchDesc desc = RemoteResources.startGameOnServer(host, port, sf.rank_id, sf.username1, sf.username2,
                    sf.id, false, false);
            String xml = "<sf_update status='" + ClientScheduledFight.STATUS_STARTED + "' signed_in='2' id='" + sf.id
                    + "' game_id='" + desc.gameid + "' user1='" + encode(desc.user1) + "' user2='" + encode(desc.user2)
                    + "' sch='" + desc.scheduledFor + "'></sf_update>";
            // broadcast to the two users involved that the match will start
            // very soon, so they can prepare for login
            sendString(sf.username1, xml);
            sendString(sf.username2, xml);
            getConnectionContainer();
            RenlaViaConnection conn1 = ConnectionContainer.getConnection(sf.username1);
            getConnectionContainer();
            RenlaViaConnection conn2 = ConnectionContainer.getConnection(sf.username2);
            conn1.setCurrentFightStatus(RenlaViaConnection.FIGHT_STATUS_STARTING_UP);
            conn2.setCurrentFightStatus(RenlaViaConnection.FIGHT_STATUS_STARTING_UP);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void endTag(XMLTag tag) {
    }

}
