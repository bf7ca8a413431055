/*
 * Handles a login tag: it decodes the username and password and records the username on the
 * connection. It then either accepts the connection with the loaded player info or refuses the
 * login and closes the connection.
 */
package renlavia.handlers;

import boxing.server.RemoteResources;

import net.zenrito.logic.BoxerInfo;
import net.seldario.sax.XMLTag;

public class LoginHandler extends BoxerTagHandler {
    
    @Override
    public void startTag(XMLTag tag) {
        String username = decode(tag.getAttribute("username").getValue());
        String password = decode(tag.getAttribute("password").getValue());
        // The username is stored on the connection before the credentials are checked, so it is
        // set even when the login is refused.
        getBoxerConnection().setUserName(username);
        printOut(username);
        try {
            getRemoteRessources();
            BoxerInfo info = RemoteResources.loadPlayerInfo(username, password);
            // A null player info is treated as failed credentials.
            if (info != null)
                acceptConnection(info);
            else {
                refuseLogin();
            }
        } catch (Exception e) {
            // Any failure while loading or accepting also ends in a refusal; errors raised by the
            // refusal itself are dropped.
            e.printStackTrace();
            try {
                refuseLogin();
            } catch (Exception ignored) {
            }
        }
    }

    /** Tells the client that its login failed, and closes the connection two seconds later. */
    void refuseLogin() throws InterruptedException {
        String message = "<session><login status='failed'></login></session>";
        sendString(message);
        Thread.sleep(2000);
        getConnection().close();
    }
}
