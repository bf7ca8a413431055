/*
 * Reads the to, id and sch attributes of a matchdesc start tag, decoding only to; other tags are
 * ignored.
 */
package renlavia.handlers;

import net.seldario.sax.XMLTag;

public class MatchDescHandler extends BoxerTagHandler {

    @Override
    public void startTag(XMLTag tag) {
        String tag_type = tag.getName();
        if (tag_type.equals("matchdesc")) {
            String to = decode(tag.getAttribute("to").getValue());
            String id = tag.getAttribute("id").getValue();
            String sch = tag.getAttribute("sch").getValue();
        }
    }
}
