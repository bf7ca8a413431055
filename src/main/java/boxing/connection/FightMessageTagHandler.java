/*
 * Relays fight messages: an fm start tag stores the numeric id and the decoded sender, and the
 * following text is decoded and reported with them.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

public class FightMessageTagHandler extends ClientTagHandler {

    int id;
    String from;

    public void startDocument() {

    }

    public void endTag(XMLTag tag) {

    }

    public void startTag(XMLTag tag) {
        if (tag.getName().equals("fm")) {
            id = Integer.parseInt( tag.getAttribute("id").getValue());
            from = decode(tag.getAttribute("f").getValue());
        }
    }

    public void endDocument() {

    }
    /**
     * Uses the id and sender from the last fm tag, so text that arrives before any such tag
     * reports id 0 and a null sender.
     */
    public void characters(String chars)  {
        getResponseHandler().fightMessage(from, id, decode(chars));
        }
}
