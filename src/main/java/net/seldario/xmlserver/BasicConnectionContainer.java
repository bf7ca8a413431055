/*
 * A registry of user connections keyed by username, held in one static Hashtable shared by all
 * instances. Adding a connection under an existing name replaces the old one. Removal deletes an
 * entry only when it holds that exact connection object.
 */
package net.seldario.xmlserver;

import java.util.Enumeration;
import java.util.Hashtable;

public class BasicConnectionContainer {
	private static Hashtable connections=new Hashtable();
	public BasicConnectionContainer() {
  }
  
  public Enumeration getConnections() {
  	return connections.elements();
  }
  public static UserConnection get(String username) {
  	return (UserConnection)connections.get(username);
  }
  public void addConnection(UserConnection conn) {
  	connections.put(conn.getUsername(), conn);
  }
  public void removeConnection(UserConnection conn) {
  	if (conn.getUsername() == null) {
  		return;	
  	}
  	if (connections.get(conn.getUsername()) == conn) {
  		connections.remove(conn.getUsername());
  	}
  }
}
