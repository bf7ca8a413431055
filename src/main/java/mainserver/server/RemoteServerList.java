/*
 * Looks up a server by username in the inherited table and returns its room tree, or null when no
 * server is registered under that name.
 */
package mainserver.server;

import renlavia.Room;

public class RemoteServerList extends ServerDefinitionList {
	
	public Room getRoomsForServer(String serverName) {
		RemoteServer s=(RemoteServer)getServer(serverName);
		if (s!=null) {
			return s.getRooms();
		}
		return null;
	}
	
}
