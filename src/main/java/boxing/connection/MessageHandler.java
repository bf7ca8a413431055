/*
 * Assembles chat messages. An m start tag records the decoded sender and the server flag and
 * clears the content; text inside it becomes the content; the closing m tag reports both, with a
 * null sender for server messages.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

public class MessageHandler extends ClientTagHandler {

    boolean isMessage;
    String from;
    String content;
    boolean isFromServer;

    public MessageHandler() {
        from = "";
        content = "";
    }


    public void startDocument() {
    }


     public void endTag(XMLTag tag) {
         if (tag.getName().equals("m") & isMessage) {
             isMessage = false;
             if (isFromServer) {
                 from = null;
             }
             getResponseHandler().messageRecevied(from, content);
         }
     }

    public void startTag(XMLTag tag) {
       if (tag.getName().equals("m")) {
           from = decode(tag.getAttribute("f").getValue());
           content = "";
            if (tag.getAttribute("isserver").getValue().equals("true")) {
                isFromServer = true;
            }
            else {
                isFromServer = false;
            }
           isMessage = true;
       }
    }

    public void endDocument() {

    }
    public void characters(String str) {
        // Only the last text chunk is kept, and text outside an m element is dropped.
        if (isMessage) {
            content = decode(str);
        }
    }

}
