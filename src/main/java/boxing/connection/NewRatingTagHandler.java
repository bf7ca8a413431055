/*
 * Reports a rating change from an ra start tag: the decoded user name, the p attribute parsed as
 * an integer, and the c attribute as a boolean that is true only for the exact string true.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

/**
 * <p>Title: Abstract Boxing Engine</p>
 *
 * <p>Description: A player has received a new rating </p>
 *
 *
 */

public class NewRatingTagHandler extends ClientTagHandler {

    public void startDocument() {

    }

    public void endTag(XMLTag tag) {

    }

    public void startTag(XMLTag tag) {
        if (tag.getName().equals("ra")) {
            String username = decode(tag.getAttribute("u").getValue());
            String points = tag.getAttribute("p").getValue();
            String isChamp = tag.getAttribute("c").getValue();
            getResponseHandler().ratingUpdated(username, Integer.parseInt(points),
                                       isChamp.equals("true"));

        }
    }

    public void endDocument() {

    }

    public void characters(String text) {

    }
}
