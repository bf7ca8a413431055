/*
 * On an ru tag, finds the named user's live connection. If that user is in the room whose name
 * equals the ranking id, it broadcasts the user's ranking position to everyone in that room. Users
 * who are offline or in another room cause nothing to be sent.
 */
package mainserver.server.handlers.admin;

import renlavia.RenlaViaConnection;
import renlavia.ConnectionContainer;
import renlavia.Room;
import renlavia.XMLFunctions;

import boxing.ranking.RankPosition;
import boxing.server.RemoteResources;

import mainserver.server.handlers.MainServerTagHandler;

import net.seldario.sax.XMLTag;

public class RatingUpdateHandler extends MainServerTagHandler {
    public void startTag(XMLTag tag) {
        if (tag.getName().equals("ru")) {
            String username = decode(tag.getAttribute("u").getValue());
            String rank_id = decode(tag.getAttribute("rid").getValue());
            RenlaViaConnection.getConnectionContainer();
            RenlaViaConnection conn = ConnectionContainer.getConnection(username);
            if (conn != null) {
                // The ranking position is fetched only after the user is found online.
                RankPosition rankPos = RemoteResources.getRankPosForUser(username, rank_id);
                Room room = conn.getCurrentRoom();
                // The room name must equal the ranking id exactly; a user with no current room
                // gets nothing.
                if (room != null && room.getName().equals(rank_id)) {
                    room.broadCast(XMLFunctions.rankingPosToString(rankPos));
                }
            }
        }

    }


}
