/*
 * Reports a new round: the id and r attributes of an nr start tag are parsed as integers and
 * passed to newRound; a non-numeric value throws NumberFormatException.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

/**
 * <p>Title: Abstract Boxing Engine</p>
 *
 * <p>Description: A new round has begun </p>
 */

public class NewRoundHandler extends ClientTagHandler {

    public void startDocument() {
    }

    public void endTag(XMLTag tag) {

    }

    public void startTag(XMLTag tag) {
        if (tag.getName().equals("nr")) {
            int id = Integer.parseInt(tag.getAttribute("id").getValue());
            int round = Integer.parseInt(tag.getAttribute("r").getValue());
            getResponseHandler().newRound(id, round);
        }
    }

    public void endDocument() {

    }

    public void characters(String text) {

    }
}
