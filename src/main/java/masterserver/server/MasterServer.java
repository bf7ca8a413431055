/*
 * Starts the server from the masterserver resource bundle: it reads the port and a
 * ConnectionFactory class name, creates that class reflectively and hands both to XMLServer.
 */
package masterserver.server;

import java.util.ResourceBundle;

import net.seldario.xmlserver.ConnectionFactory;
import net.seldario.xmlserver.XMLServer;

public class MasterServer {

    public MasterServer() {
    }

    public static void main(String[] args) throws Exception {        
        ResourceBundle rb=ResourceBundle.getBundle("masterserver");
        int port=Integer.parseInt(rb.getString("port"));
        String connectionFactory=rb.getString("connectionFactory");
        new XMLServer((ConnectionFactory)Class.forName(connectionFactory).newInstance(),port);
    }
}
