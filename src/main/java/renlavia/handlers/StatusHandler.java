/*
 * Takes the s attribute of an st tag, stores it as the connection's status, and broadcasts it.
 */
package renlavia.handlers;

import net.seldario.sax.XMLTag;

public class StatusHandler extends BoxerTagHandler {
    
    @Override
    public void startTag(XMLTag tag) {
        String type = tag.getName();
        if (type.equals("st")) {
            String status = tag.getAttribute("s").getValue();
            getBoxerConnection().setStatus(status);
            broadcastStatus(status);
        }
    }

}
