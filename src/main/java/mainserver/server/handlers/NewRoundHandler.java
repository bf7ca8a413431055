/*
 * Records a new round for a known match and relays it to that match's room. For id 7 and r='3',
 * current_round becomes 3 and the room receives <nr id='7' r='3'></nr>; when the room is not
 * found, only the round is updated.
 */
package mainserver.server.handlers;

import renlavia.RenlaViaConnection;
import renlavia.Room;
import renlavia.ServerMatchDesc;

import net.seldario.sax.XMLTag;

public class NewRoundHandler extends MainServerTagHandler {

	public void startTag(XMLTag tag) {
		if (tag.getName().equals("nr")) {
			int id = Integer.parseInt(tag.getAttribute("id").getValue());
			String round = tag.getAttribute("r").getValue();
			ServerMatchDesc desc = RenlaViaConnection.getMatchDesc(id);

			desc.current_round = Integer.parseInt(round);

			String roomName = desc.roomName;

			Room room = getMainServerConnection().getServer().getRooms().getRoom(roomName);

			String xml = "<nr id='" + id + "' r='" + round + "'></nr>";
			if(room != null) room.broadCast(xml);
		}
	}
}
