package renlavia;

import java.io.IOException;

import net.seldario.xmlserver.ConnectionFactory;
import net.seldario.xmlserver.TagHandlerLoader;
import net.seldario.xmlserver.UserConnection;

/**
 * Connection factory for the boxer server
 * 
 *
 */
public class RenlaViaConnectionFactory implements ConnectionFactory {

    /**
     * Creates the factory
     * @throws IOException on network io error
     */
    public RenlaViaConnectionFactory() throws IOException {
        
    }
    
    /**
     *  Create a connection
     * @throws IOException on network io error
     */
    public UserConnection createConnection() throws IOException {
        // Each connection gets its own TagHandlerLoader. renlavia_tags.xml is resolved relative
        // to the package of RenlaVia.
        return new RenlaViaConnection(new TagHandlerLoader(RenlaVia.class.getResource("renlavia_tags.xml")));
    }

}
