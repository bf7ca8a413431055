/*
 * Reports the end of a match: the id attribute of an me start tag is parsed as an integer and
 * passed to matchEnded; a non-numeric id throws NumberFormatException.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

/**
 * <p>Title: Abstract Boxing Engine</p>
 *
 * <p> Description: The match has ended </p>
 *
 *
 */

public class MatchEndedTagHandler extends ClientTagHandler {

    public void startDocument() {

    }

    public void endTag(XMLTag tag) {

    }

    public void startTag(XMLTag tag) {
        if (tag.getName().equals("me")) {
            int id = Integer.parseInt(tag.getAttribute("id").getValue());
            getResponseHandler().matchEnded(id);
        }
    }

    public void endDocument() {

    }

    public void characters(String text) {

    }
}
