/*
 * Records the ping time a client reports in a png tag in that user's connection properties and
 * broadcasts it.
 */
package renlavia.handlers;

import net.seldario.sax.XMLTag;

public class PingHandler extends BoxerTagHandler {

    @Override
    public void endTag(XMLTag tag) {
    }

    @Override
    public void startTag(XMLTag tag) {
        if (tag.getName().equals("png")) {
            try {
                // A missing or non-numeric t attribute, or any later failure, is swallowed, so the
                // ping is simply dropped.
                int time = Integer.parseInt(tag.getAttribute("t").getValue());
                getConnectionContainer().getProperties(getUsername()).ping = time;
                broadcastPing(time);
            } catch (Exception e) {
            }
        }
    }
}
