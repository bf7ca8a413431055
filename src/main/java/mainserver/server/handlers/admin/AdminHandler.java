/*
 * Handles the admin login tag on the main server. It reads the decoded username and password,
 * looks up the remote server registered under that username and asks it to check the credentials.
 * On success the connection is bound to that server and given an opening mainserverclient tag and
 * an accepted login message. A wrong password or an unknown server gets a rejection inside a
 * closed mainserverclient element, and the connection is then closed.
 */
package mainserver.server.handlers.admin;

import mainserver.server.MainServerConnection;
import mainserver.server.RemoteServer;
import mainserver.server.handlers.MainServerTagHandler;

import net.seldario.sax.XMLTag;

public class AdminHandler extends MainServerTagHandler {
    public void startTag(XMLTag tag) {

        if (tag.getName().equals("admin")) {
            // The admin flag and the username are set before the check, so they are set even when
            // the login is then rejected.
            getMainServerConnection().setAdmin(true);
            String username = decode(tag.getAttribute("username").getValue());
            String password = decode(tag.getAttribute("password").getValue());

            // The remote server is looked up by the admin's own username, so an admin can only log
            // in to the server registered under that name.
            RemoteServer server = (RemoteServer) MainServerConnection.getRemoteServerList().getServer(username);
            getMainServerConnection().setUserName(username);
            if (server != null) {

                if (server.acceptAdmin(username, password)) {
                    getMainServerConnection().setRemoteServer(server);

                    // The opening tag is left open, so later replies are sent inside it.
                    getMainServerConnection().sendString("<mainserverclient>");
                    getMainServerConnection().sendLoginMessage(true, "Login accepted");
                } else {
                    getMainServerConnection().sendString("<mainserverclient>");
                    getMainServerConnection().sendLoginMessage(false, "Login Incorrect");
                    getMainServerConnection().sendString("</mainserverclient>");
                    getMainServerConnection().close();
                }

            } else { // server not available

                getMainServerConnection().sendString("<mainserverclient>");
                getMainServerConnection().sendLoginMessage(false, "Server not available");
                getMainServerConnection().sendString("</mainserverclient>");
                getMainServerConnection().close();
            }
        }
    }
}
