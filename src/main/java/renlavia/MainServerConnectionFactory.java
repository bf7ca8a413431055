/*
 * Builds main-server connections, each with its own TagHandlerLoader read from mainservertags.xml.
 */
package renlavia;

import java.io.IOException;

import mainserver.server.MainServerConnection;

import net.seldario.xmlserver.ConnectionFactory;
import net.seldario.xmlserver.TagHandlerLoader;
import net.seldario.xmlserver.UserConnection;

/**
 * The connection factory for the mainserver
 * 
 *
 */
public class MainServerConnectionFactory implements ConnectionFactory {

	public MainServerConnectionFactory() {
		
	}

	public UserConnection createConnection() throws IOException {
		System.out.println("CREATING MAINSERVER CONNECTION");
		// getResource resolves the file relative to the package of MainServerConnection; a missing
		// file yields a null URL.
		return new MainServerConnection(new TagHandlerLoader(MainServerConnection.class.getResource("mainservertags.xml")));
	}
}
