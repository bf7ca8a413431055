/*
 * Turns an ms tag from a game server into a ServerMatchDesc, registers it and announces the start
 * by id. For example id='7' and sch='3' give a desc with id 7, sch_for 3 and current_round 1, with
 * this server's username as serverName.
 */
package mainserver.server.handlers;

import renlavia.RenlaViaConnection;
import renlavia.ConnectionContainer;
import renlavia.ServerMatchDesc;

import net.seldario.sax.XMLTag;

public class MatchStartedHandler extends MainServerTagHandler {

    public void startTag(XMLTag tag) {

        if (tag.getName().equals("ms")) {
            String id = tag.getAttribute("id").getValue();
            String user1 = decode(tag.getAttribute("u1").getValue());
            String user2 = decode(tag.getAttribute("u2").getValue());
            String scheduledFor = tag.getAttribute("sch").getValue();

            ServerMatchDesc desc = new ServerMatchDesc();

            desc.serverName = getMainServerConnection().getServer().username;

            desc.id = Integer.parseInt(id);
            String room = tag.getAttribute("room").getValue();

            desc.username1 = user1;
            desc.username2 = user2;
            // A null room value leaves roomName at the desc's default.
            if (room != null) {
                desc.roomName = room;
            }

            desc.sch_for = Integer.parseInt(scheduledFor);

            desc.current_round = 1;

            // Registered before the broadcast, which carries only the id.
            RenlaViaConnection.addServerMatchDesc(desc);

            ConnectionContainer.broadcastMatchStarted(desc.id);
        }
    }

}
