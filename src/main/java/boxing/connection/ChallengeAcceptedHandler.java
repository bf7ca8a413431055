/*
 * Turns a cha start tag into a challengeAccepted callback, with the decoded fr attribute as sender
 * and an empty second argument; other tags and text are ignored.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

public class ChallengeAcceptedHandler extends ClientTagHandler {

    public void startDocument() {
    }

    public void endTag(XMLTag tag) {

    }

    public void startTag(XMLTag tag) {
        if (tag.getName().equals("cha")) {
            String from = decode(tag.getAttribute("fr").getValue());
            getResponseHandler().challengeAccepted(from, "");
        }

    }

    public void endDocument() {

    }

    public void characters(String text) {

    }
}
