/*
 * Builds a MatchDesc from a matchdesc start tag and passes it to matchDescReceived; other tags and
 * text are ignored.
 */
package boxing.connection;

import net.zenrito.logic.MatchDesc;
import net.seldario.sax.XMLTag;

/**
 * <p>Title: Abstract Boxing Engine</p>
 *
 * <p>Description: Client side tag handler</p>
 *
 *
 *
 */

public class MatchDescTagHandler extends ClientTagHandler {

    public void startDocument() {

    }

    public void endTag(XMLTag tag) {

    }

    public void startTag(XMLTag tag) {
        if (tag.getName().equals("matchdesc")) {
            // Only the user names are decoded; id and sch must be decimal integers, or
            // Integer.parseInt throws NumberFormatException and no description is sent.
            String user1 = decode(tag.getAttribute("u1").getValue());
            String user2 = decode(tag.getAttribute("u2").getValue());
            int id = Integer.parseInt(tag.getAttribute("id").getValue());
            int sch = Integer.parseInt(tag.getAttribute("sch").getValue());
            MatchDesc desc = new MatchDesc();
            desc.user1 = user1;
            desc.user2 = user2;
            desc.gameid = id;
            desc.scheduledFor = sch;
            getResponseHandler().matchDescReceived(desc);
        }
    }

    public void endDocument() {

    }

    public void characters(String text) {

    }
}
