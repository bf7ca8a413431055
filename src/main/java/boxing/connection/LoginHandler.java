/*
 * Reports the login outcome from a login start tag: status accepted yields loginSuccesfull with
 * the decoded username, and any other status yields loginFailed.
 */
package boxing.connection;

import java.util.Date;

import net.seldario.sax.XMLTag;

public class LoginHandler extends ClientTagHandler {

    public void startDocument() {
    }

    public void endTag(XMLTag tag) {
    }

    public void startTag(XMLTag tag) {
        if (tag.getName().equals("login")) {
            if (tag.getAttribute("status").getValue().equals("accepted")) {
                String username = decode(tag.getAttribute("username").getValue());
                Date time = new Date();
                time.setTime(Long.parseLong(tag.getAttribute("time").getValue()));
                getResponseHandler().loginSuccesfull(username);

            }
            else {
                // Any status other than accepted, not only an explicit rejection, counts as
                // failure.
                getResponseHandler().loginFailed();
            }
        }
    }

    public void endDocument() {

    }

    public void characters(String text) {

    }
}
