/*
 * Serves ranking lists. A get tag sends every rank, marking the ones the user holds. A request tag
 * applies to or leaves a ranking, then resends the list. Both paths end in sendAllRanks, which
 * reads all ranks and the user's memberships from RemoteResources and the user's position from
 * gameCache.
 */
package renlavia.handlers;

import boxing.ranking.Rank;
import boxing.ranking.RankPosition;
import boxing.ranking.RankingContainer;
import boxing.server.RemoteResources;

import java.util.Enumeration;
import java.util.Vector;

import net.seldario.sax.XMLTag;

public class RankingTagHandler extends BoxerTagHandler {
    
    @Override
    public void startTag(XMLTag tag) {
        // Only get and request tags are handled; all others are ignored.
        if (tag.getName().equals("get")) {
            handleGet(tag);
        } else if (tag.getName().equals("request"))
            try {
                handleRequest(tag);
            } catch (Exception e) {
                // A failed request is logged and reported to the user, and the user still receives
                // the full list.
                printOut("Ranking request failed: " + e);
                try {
                    sendServerMessage("Your ranking request could not be completed");
                } catch (Exception e1) {
                }
                sendAllRanks();
            }
    }

    /**
     * Send all ranks, marking the ones the current user holds a position in
     */
    public void sendAllRanks() {
        Vector v = RemoteResources.getAllRanks();
        Enumeration e;
        StringBuffer xml;
        e = v.elements();
        xml = new StringBuffer("<ranking>");
        // Fetched once, and each rank is then tested against it by id.
        RankingContainer c = RemoteResources.getRanksForUser(getUsername());
        while (e.hasMoreElements()) {
            Rank r = (Rank) e.nextElement();
            String is_in_rank = "";
            // Defaults for ranks the user is not in, so such an entry carries ra='-3' p='-1' and
            // no my_rank attribute.
            int rank = -3;
            int points = -1;
            if (c.get(r.id) != null) {
                // For a rank the user holds, the rank and points come from the cached position and
                // my_rank='true' is added.
                RankPosition rank_pos = gameCache.getRankPos(getUsername(), r.id);
                rank = rank_pos.rank;
                points = rank_pos.points;
                is_in_rank = " my_rank='true'";
            }
            // Id, name and type are inserted without encoding.
            String r_ = "<r id='" + r.id + "' n='" + r.name + "' t='" + r.type + "'" + is_in_rank + " ra='" + rank
                    + "' p='" + points + "'></r>";
            printOut(r_);
            xml.append(r_);
        }
        xml.append("</ranking>");
        try {
            // Send failures are ignored.
            println(xml.toString());
        } catch (Exception e1) {
        }
    }

    /**
     * The tag is not read; the reply is always the full list.
     */
    public void handleGet(XMLTag tag) {
        // get everything this user needs: the list of Ranks and ranks he owns a
        // position in
        sendAllRanks();
    }

    public void handleRequest(XMLTag tag) throws Exception {
        printOut("HANDLING REQUEST");
        // A missing action or id attribute throws, and startTag turns that into the failure path.
        String action = tag.getAttribute("action").getValue();
        String id = tag.getAttribute("id").getValue();
        String username = getUsername();
        // apply broadcasts the user's ranking status and then sends back the message from
        // applyForRanking. remove does both only when the removal succeeded. Any other action just
        // resends the list.
        if (action.equals("apply")) {
            String message = RemoteResources.applyForRanking(username, id);
            broadCastOwnRankingStatus();
            sendServerMessage(message);
        } else if (action.equals("remove")) {
            boolean success = RemoteResources.removeFromRanking(getUsername(), id);
            if (success) {
                sendServerMessage("You have been removed from the '" + id + "' ranking list");
                broadCastOwnRankingStatus();
            }
        }
        sendAllRanks();
    }
}
