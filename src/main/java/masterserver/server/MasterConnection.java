/*
 * Server side of one client connection: construction fetches a database connection, registers the
 * login check and loads the tag handlers. close undoes this by removing the connection from the
 * global container and closing the database connection. A failed login replies with a failure tag
 * and then closes.
 */
package masterserver.server;

import boxing.server.RemoteResources;

import java.sql.Connection;
import java.util.Hashtable;

import masterserver.server.listeners.LoginListenerImp;

import net.seldario.xmlserver.TagHandlerLoader;
import net.seldario.xmlserver.UserConnection;

public class MasterConnection extends UserConnection {	
	Hashtable loginListeners=new Hashtable();
	Connection conn;
	ConnectionListenerHandler connectionListenerHandler=new ConnectionListenerHandler();
	/**
	 * The failure tag is sent first, then close runs, removing this connection from the global
	 * container and closing the database connection.
	 */
	public void loginFailed(){
		String xml="<login status='failed'/>";		
		sendString(xml);
		close();
	}
	public Connection getDBConn(){
		return conn;
	}
	public ConnectionListenerHandler getListeners(){
		return	connectionListenerHandler;
	}

	
	/**
	 * Failures while fetching the database connection or loading the tag handlers are printed and
	 * rethrown, so no partly set up object is handed out.
	 */
	public MasterConnection(){
		try{
			conn=RemoteResources.getConn();						
			getListeners().addLoginListener(new LoginListenerImp());
			// The relative resource name resolves in TagHandlerLoader's package, not in this one.
			setTagHandler(new TagHandlerLoader(
					TagHandlerLoader.class.getResource("mastertags.xml")));
		}catch(Exception e){e.printStackTrace();throw new RuntimeException(e);}
		
	}
	
	

    public void connectionClosed(){        
    }

    public void close(){
        super.close();
        try{
            Globals.getConnectionContainer().removeConnection(this);
            conn.close();
        }catch(Exception e){e.printStackTrace();}
        

    }

	
	
}
