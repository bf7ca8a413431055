/*
 * Relays a fight result and refreshes both fighters' public data. The re tag is rebroadcast to the
 * room for the fight id. Each fighter's current room then receives that fighter's boxer info and,
 * if the fighter has one, their ranking position.
 */
package renlavia.handlers;

import renlavia.ConnectionContainer;
import renlavia.Room;
import renlavia.XMLFunctions;

import boxing.ranking.RankPosition;

import net.zenrito.logic.BoxerInfo;
import net.seldario.sax.XMLTag;

public class ResultHandler extends BoxerTagHandler {
    
    @Override
    public void startTag(XMLTag tag) {
        String tag_type = tag.getName();
        if (tag_type.equals("re")) {
            String winner = tag.getAttribute("w").getValue();
            String loser = tag.getAttribute("l").getValue();
            String round = tag.getAttribute("r").getValue();
            String type = tag.getAttribute("t").getValue();
            int id = Integer.parseInt(tag.getAttribute("id").getValue());
            // Attributes are copied undecoded into the relayed tag but decoded when used to look
            // up boxer info.
            String xml = "<re w='" + winner + "' l='" + loser + "' r='" + round + "' t='" + type + "'></re>";
            ConnectionContainer.broadcastToRoomForFight(xml, id);
            BoxerInfo info1 = getBoxerInfo(decode(winner));
            BoxerInfo info2 = getBoxerInfo(decode(loser));
            getConnectionContainer();
            Room room1 = ConnectionContainer.getConnection(info1.id).getCurrentRoom();
            getConnectionContainer();
            Room room2 = ConnectionContainer.getConnection(info2.id).getCurrentRoom();
            room1.broadCast("<bi>" + XMLFunctions.boxerInfoToXml(info1) + "</bi>");
            room2.broadCast("<bi>" + XMLFunctions.boxerInfoToXml(info2) + "</bi>");
            // The room's name serves as the rank id for the position lookup.
            RankPosition r1 = gameCache.getRankPos(info1.id, room1.getName());
            RankPosition r2 = gameCache.getRankPos(info2.id, room2.getName());
            // No position message goes out for a fighter with no position in that rank.
            if (r1 != null)
                room1.broadCast(XMLFunctions.rankingPosToString(r1));
            if (r2 != null)
                room2.broadCast(XMLFunctions.rankingPosToString(r2));
        }
    }

}
