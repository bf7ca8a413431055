/*
 * Handles a game server's register tag. It checks the server's credentials, builds a RemoteServer
 * from the caller's IP and the port it states, loads its config and access lists, and kicks banned
 * users. It then probes the server before adding it to the shared list. A failed credential check
 * or any exception ends in refuseLogin, which closes the connection; a failed probe only sends a
 * message and leaves the connection open.
 */
package mainserver.server.handlers;

import boxing.StateServerConnection;
import boxing.server.RemoteResources;

import mainserver.server.AccessConfig;
import mainserver.server.AccessConfigLoader;
import mainserver.server.Config;
import mainserver.server.ConfigLoader;
import mainserver.server.MainServerConnection;
import mainserver.server.RemoteServer;
import mainserver.server.ServerDefinition;

import net.seldario.sax.XMLTag;

public class RegisterHandler extends MainServerTagHandler {

    public void startTag(XMLTag tag) {
        try {
            if (tag.getName().equals("register")) {
                String username = decode(tag.getAttribute("username")
                        .getValue());
                String password = decode(tag.getAttribute("password")
                        .getValue());
                // A null player record means the login is refused at once, before anything is
                // loaded or set.
                if (RemoteResources.loadPlayerInfo(username, password) == null) {
                    refuseLogin();
                    return;
                }

                int port = Integer.parseInt(decode(tag.getAttribute("port")
                        .getValue()));
                String ip = getConnection().getIp();
                RemoteServer server = new RemoteServer(username, password);
                // The server is attached here, ahead of the config loads and memberListUpdated,
                // and it is set again after a passing probe.
                getMainServerConnection().setRemoteServer(server);
                server.ip = ip;
                server.port = port;

                ConfigLoader l = new ConfigLoader();
                // Config and access lists are looked up by the re-encoded username, since the
                // attribute was decoded above.
                Config config = l.loadConfig(encode(username));
                server.setConfig(config);

                AccessConfigLoader cl = new AccessConfigLoader();
                AccessConfig access = cl.loadAccessConfig(encode(username));
                server.setAccessConfig(access);
                memberListUpdated();
                // The probe connects back to the caller's IP on the port it sent, so it passes
                // only if that address and port accept a connection from here.
                boolean test = testServer(server);

                if (test) {
                    MainServerConnection.getRemoteServerList().addRemoteServer(server);
                    getMainServerConnection().setRemoteServer(server);
                    // Unlike the failure branches, the success path sends no closing
                    // mainserverclient tag.
                    getMainServerConnection().sendString("<mainserverclient>");
                    getMainServerConnection()
                            .sendLoginMessage(true, "login accepted");
                    getMainServerConnection().sendConfig();
                    getMainServerConnection().sendAccessConfig(access);
                    // The connection is handed to the server last, after the config and access
                    // config have been sent.
                    server.setConnection(getMainServerConnection());
                } else {
                    getMainServerConnection().sendString("<mainserverclient>");
                    getMainServerConnection()
                            .sendMessage(
                                    "Server is not reachable : be sure that all ports above 11000 are open !");
                    getMainServerConnection().sendString("</mainserverclient>");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Exceptions from refuseLogin itself are caught too, so nothing escapes startTag.
                refuseLogin();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
         }
    }

    /** Tells the game server that its login failed, and closes the connection. */
    void refuseLogin() {
        getMainServerConnection().sendString("<mainserverclient>");
        getMainServerConnection().sendLoginMessage(false,
                "Login failed");
        getMainServerConnection().sendString("</mainserverclient>");
        getConnection().close();
    }

    /**
     * Any exception from opening the connection or running the test gives false instead of being
     * thrown.
     */
    public boolean testServer(ServerDefinition server) {
        try {
            StateServerConnection s = new StateServerConnection(server.ip,
                    server.port );
            boolean result = s.test();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
