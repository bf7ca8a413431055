/*
 * Routes room requests: join_room joins the room given by its id attribute, and get_rooms sends
 * the room list.
 */
package renlavia.handlers;

import net.seldario.sax.XMLTag;

public class RoomTagHandler extends BoxerTagHandler {

    @Override
    public void startTag(XMLTag tag) {
        String name = tag.getName();
        if (name.equals("join_room")) {
            String id = tag.getAttribute("id").getValue();
            try {
                joinRoom(id);
            } catch (Exception e) {
                // A failed join is only printed.
                e.printStackTrace();
            }
        } else if (name.equals("get_rooms")) {
            super.sendRooms();
        }
    }

    @Override
    public void endTag(XMLTag tag) {
    }
}
