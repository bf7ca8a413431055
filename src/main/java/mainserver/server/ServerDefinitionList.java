/*
 * Registers servers in a Hashtable keyed by username, so adding a second server with the same
 * username replaces the first.
 */
package mainserver.server;

import java.util.Enumeration;
import java.util.Hashtable;

public class ServerDefinitionList {
	Hashtable servers=new Hashtable();
	
	public void clear() {
		servers.clear();
	}
	
	public void addRemoteServer(ServerDefinition server) {
		servers.put(server.username,server);
	}
	
	public int size() {
		return servers.size();
	}
	
	/**
	 * The server is looked up, unregistered, then closed. The cast requires the entry to be a
	 * RemoteServer, and an unknown username leaves server null, so the close call throws.
	 */
	public void removeRemoteServer(String username) {
		RemoteServer server=(RemoteServer)getServer(username);
		servers.remove(username);
		server.close();
	}
	
	public Enumeration getRemoteSevers() {
		return servers.elements();
	}
	
	public ServerDefinition getServer(String username) {
		return (ServerDefinition)servers.get(username);
	}
}
