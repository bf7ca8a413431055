/*
 * Relays chat: text inside an m element is held and, when the element closes, broadcast with the
 * sender's encoded username in the f attribute.
 */
package renlavia.handlers;

import java.io.IOException;

import net.seldario.sax.XMLTag;

public class MessageHandler extends BoxerTagHandler {

    boolean isMessage;
    String content = "";

    @Override
    public void startTag(XMLTag tag) {
        String name = tag.getName();
        if (name.equals("m")) {
            isMessage = true;
            // Cleared at each new m tag so that a message with no text does not carry the previous
            // message's content.
            content = "";
        }
    }

    @Override
    public void characters(String chars) {
        if (isMessage) {
            // Replaces rather than appends, so only the last text chunk before the closing tag is
            // sent.
            content = chars;
        }
    }

    @Override
    public void endTag(XMLTag tag) {
        if (tag.getName().equals("m")) {
            try {
                sendMessage(content);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public void sendMessage(String content) throws IOException {
        String from = encode(getUsername());
        // The content is inserted as received; only the sender name is encoded.
        String xml = "<m f='" + from + "'>" + content + "</m>";
        broadcast(xml);
    }

}
