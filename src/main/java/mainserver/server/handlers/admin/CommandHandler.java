/*
 * Dispatches admin command tags on the main server by their name attribute and acts on the remote
 * server bound to this connection at login. get_config answers with both the config and the access
 * config. start marks the server running and tells it to start. get_fights and onlinelist send
 * lists, and get_log returns the stored log text for an id. Names that match no branch are
 * ignored.
 */
package mainserver.server.handlers.admin;

import mainserver.server.RemoteServer;
import mainserver.server.handlers.FightLogHandler;
import mainserver.server.handlers.MainServerTagHandler;

import net.seldario.sax.XMLTag;

public class CommandHandler extends MainServerTagHandler {
    public void startTag(XMLTag tag) {

        // The server is read before the tag name is checked; it is the one AdminHandler bound at
        // login.
        RemoteServer server = getMainServerConnection().getServer();

        if (tag.getName().equals("command")) {
            String command = tag.getAttribute("name").getValue();

            if (command.equals("get_config")) {
                getMainServerConnection().sendConfig();
                getMainServerConnection().sendAccessConfig(server.getAccessConfig());
            } else if (command.equals("stop_skodkaj")) {
                // stopping is disabled, the command is ignored
            } else if (command.equals("start")) {
                // The stopped flag is cleared on the main server's record first, then start goes
                // to the remote server's own connection, and finally the admin is told.
                server.setStopped(false);
                server.getConnection().sendCommand("start", "");
                getMainServerConnection().sendMessage("Server started");
            } else if (command.equals("shutdown")) {
                // ignored
            } else if (command.equals("get_fights")) {
                getMainServerConnection().sendFights();
            } else if (command.equals("get_log")) {
                String id = tag.getAttribute("value").getValue();
                // The id from the value attribute is the key into FightLogHandler.logs. The log
                // text is encoded before it is placed inside the log tag.
                getMainServerConnection().sendString("<log id='" + id + "'>" + encode(FightLogHandler.logs.get(id)) + "</log>");
            } else if (command.equals("onlinelist")) {
                getMainServerConnection().sendOnlineList();
            }
        }
    }
}
