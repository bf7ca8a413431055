/*
 * Turns a ch start tag into a challengeReceived callback with the decoded fr value and the action
 * attribute, which is passed on undecoded; everything else is ignored.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

/**
 * <p>Title: Abstract Boxing Engine</p>
 *
 * <p>Description: Client side tag parser</p>
 *
 *
 */

public class ChallengeHandler extends ClientTagHandler {

    public void startDocument() {
    }

    public void endTag(XMLTag tag) {

    }

    public void startTag(XMLTag tag) {
        if (tag.getName().equals("ch")) {
            String from = decode(tag.getAttribute("fr").getValue());
            String action = tag.getAttribute("action").getValue();
            getResponseHandler().challengeReceived(from, action);
        }
    }


    public void endDocument() {

    }

    public void characters(String text) {

    }
}
