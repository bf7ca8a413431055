/*
 * Every overload ignores its arguments and returns a new MasterConnection, so the socket, host and
 * port never reach the connection; its setup happens in its constructor.
 */
package masterserver.server;

import java.net.Socket;

import net.seldario.xmlserver.ConnectionFactory;
import net.seldario.xmlserver.UserConnection;

public class MasterServerConnectionFactory implements ConnectionFactory{

    public UserConnection createConnection() {
        return new MasterConnection();
    }

    public UserConnection createConnection(String host, int port) {
        return new MasterConnection();
    }

    public UserConnection createConnection(Socket socket) {
        return new MasterConnection();
    }
    
}
