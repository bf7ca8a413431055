package mainserver.server.handlers;

import renlavia.ConnectionContainer;
import renlavia.ServerMatchContainer;

import net.seldario.sax.XMLTag;

/**
 * A game server's match is over (GameContainer.removeGame): the room of the fight hears it, and the
 * match leaves the running matches. After a registered result RegisterResultHandler has already
 * done both.
 */
public class MatchEndedHandler extends MainServerTagHandler {

    public void startTag(XMLTag tag) {
        if (tag.getName().equals("me")) {
            int id = Integer.parseInt(tag.getAttribute("id").getValue());
            ConnectionContainer.broadcastToRoomForFight("<me id='" + id + "'></me>", id);
            ServerMatchContainer.removeMatchDesc(id);
        }
    }
}
