/*
 * Base class for the XML tag handlers of the boxing server. It turns state kept on the current
 * RenlaViaConnection (username, room, server, membership flag, scheduled fights) into small XML
 * messages, and sends them to the own client, to one named user, or to everyone in the current
 * room. Subclasses override the SAX callbacks to react to one incoming tag and call these helpers.
 * At login, acceptConnection sets the username, checks membership, sends the server list and
 * registers the connection. gotoServer then attaches the user to a remote server and sends its
 * rooms, and joinRoom moves the user between rooms and pushes the new room's snapshot.
 */
package renlavia.handlers;

import renlavia.BoxerProperties;
import renlavia.RenlaViaConnection;
import renlavia.ConnectionContainer;
import renlavia.GameObjectCache;
import renlavia.Room;
import renlavia.ServerMatchContainer;
import renlavia.ServerMatchDesc;
import renlavia.ServerScheduledFight;
import renlavia.XMLFunctions;

import boxing.ClientScheduledFight;
import boxing.ScheduledFight;
import boxing.ip.IpFunctions;
import boxing.memberships.MembershipFunctions;
import boxing.ranking.RankPosition;
import boxing.server.RemoteResources;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import mainserver.server.Config;
import mainserver.server.MainServerConnection;
import mainserver.server.RemoteServer;
import mainserver.server.ServerDefinition;

import net.zenrito.logic.BoxerInfo;
import net.seldario.collection.MapConverter;
import net.seldario.date.Watch;
import net.seldario.sax.XMLTag;
import net.seldario.xml.XMLTagBuilder;
import net.seldario.xmlserver.UserConnection;

public abstract class BoxerTagHandler extends BaseTagHandler {

	/**
	 * Static, so one flag is shared by every handler instance in the process; it is read and
	 * written only through isAccepted and setIsAccepted.
	 */
	private static boolean isAccepted = false;
	protected static RemoteResources rr = new RemoteResources();
	public static GameObjectCache gameCache = new GameObjectCache();
	
	public void checkForValidMember() {
	    // The membership result is cached on the connection, so later isMemberValid calls read
	    // this flag rather than repeating the lookup, which uses both the username and the client
	    // IP.
	    getBoxerConnection().setIsMemberValid(MembershipFunctions.isMemberValid(getUsername(),getBoxerConnection().getIp()));
	}
	
	public Room getCurrentRoom() {
		return getBoxerConnection().getCurrentRoom();
	}

	public void getCurrentFights() {
		// Without a current server or room the method returns before sending, so the client gets
		// no reply at all rather than an empty one.
		if(getCurrentServer() == null) return;
		Room room = getCurrentRoom();
		if(room == null) {
			return;
		}
		// Matches are selected by the current server's username plus the room name and
		// concatenated in enumeration order; no matches sends an empty string.
		Enumeration e = getServerMatchContainer().getMatchesForRoom(getCurrentServer().username,room.getName());
		String xml = "";
		while(e.hasMoreElements()) {

			ServerMatchDesc desc = (ServerMatchDesc) e.nextElement();
			xml += XMLFunctions.matchDescToXml(desc);
		}
		println(xml);
	}
	
	public BoxerInfo getBoxerInfo(String username) {
		try {
			// Any exception from the cache becomes null, so callers cannot tell an unknown boxer
			// from a failed lookup.
			return gameCache.getBoxerInfo(username);
		} catch (Exception e) {
			return null;
		}
	}
	
	public void sendString(String str) {
	    getBoxerConnection().sendString(str);
	}
	
	public void sendKeyboardConfig() {
	    // The configuration is stored under "kb_" plus the username, for example "kb_tom" for user
	    // tom; if nothing is stored, no kb_config tag is sent.
	    String config = RemoteResources.getKey("kb_"+getUsername());
	    if(config == null)
	        return;
	    String xml = "<kb_config>"+encode(config)+"</kb_config>";
	    sendString(xml);
	}
	
	public void broadcastMatchEnded(int id) {
		// For example, id 42 gives <me id='42'></me>; the receiving room is chosen by the fight
		// id, not by this user's current room.
		String xml = "<me id='"+id+"'></me>";
		ConnectionContainer.broadcastToRoomForFight(xml,id);
	}
	
	public ServerMatchContainer getServerMatchContainer() {
		return getBoxerConnection().getServerMatchContainer(); 
	}
	
	public void broadcastPing(int ping) {
		// Goes to the whole current room, with this user as f; any exception is dropped so the
		// caller continues.
		String xml = "<png f='"+encode(getUsername())+"' t='"+ping+"'></png>";
		try {
			broadcast(xml);
		} catch (Exception e) {}
		
	}
	
	protected static RemoteResources getRemoteRessources() {
		return rr;
	}
	
	public void sendPingTime(String from, int ping) {
		// Unlike broadcastPing, this goes only to this client, ends with a newline, and reports
		// the ping of the user named in from.
		String xml = "<png f='"+encode(from)+"' t='"+ping+"'></png>\n";
		try {
			sendString(xml);
		} catch (Exception e) {}
	}
	
	public static void setIsAccepted(boolean accepted) {
		isAccepted = accepted;
	}
	
	public static boolean isAccepted() {
		return isAccepted;
	}
	
	/**
	 * Room is stored in the RenlaViaConnection
	 */
	public RenlaViaConnection getBoxerConnection() {
		// Every connection reaching these handlers must be a RenlaViaConnection, or this cast
		// throws ClassCastException.
		return (RenlaViaConnection)super.getConnection();
	}
	
	public Room getMasterRoom() {
		return getBoxerConnection().getMasterRoom();
	}
	
	public void broadcast(String message)
	{
		// With no current room the message is dropped silently.
		Room room = getCurrentRoom();
		if(room == null) {
			return;
		}
		room.broadCast(message);
	}
	
	public ServerDefinition getServer(String serverName) {
		ServerDefinition server = MainServerConnection.getRemoteServerList().getServer(serverName);
		return server;
	}
	
	public ServerDefinition getCurrentServer() {
	    return getBoxerConnection().getCurrentServer();
	}
	
	public void gotoServer(String servername, String password) {
		// The previous server is captured first, so it is left only after the new server has taken
		// the user.
		RemoteServer prevServer = (RemoteServer)this.getCurrentServer();
		
		RemoteServer server = (RemoteServer)getServer(servername);
		if(server == null) {
			return;
		}
		
		// A null return means the user is accepted; any other value is refusal text that is shown
		// to the user, and the current server stays as it was.
		String message = server.userAccepted(getBoxerConnection().getIp(),getBoxerConnection().getUsername(),password);
		
		if(message != null) {
			sendServerMessage(message);
			return;
		}

		
		if(server != null)
		{
			// Stopped is checked before full, so a stopped server is refused even if it has free
			// slots.
			if(server.isStopped()) { //Server is stopped - refuse
				sendServerMessage("Server not online, please select another server");	
				return;
			} else 
			if(!server.isFull()) {
				// The user leaves the old room before switching, so no room keeps a connection for
				// a server the user has left.
				if(getCurrentRoom() != null) {
					getCurrentRoom().removeConnection(this.getUsername());
				}
				
				// The current server must be set before sendRooms, which reads it for the server,
				// ip and port attributes.
				getBoxerConnection().setCurrentServer(server);
				server.addBoxerConnection(getBoxerConnection());
			    sendRooms();
			    String xml = "<set_view view='rooms'></set_view><set_view view='ping'></set_view>\n";
				getBoxerConnection().sendString(xml);
			} else {
			    //Send message about server is full
				sendServerMessage("Server is full, please select another server");
				return;
			}
		} else {
			//server is offline..send a message
			sendServerMessage("Server not online, please select another server");
		}
		// Reached only after a successful switch, because every refusal branch returns early;
		// re-entering the same server removes nothing.
		if(prevServer != null && prevServer != server) {
			prevServer.removeBoxerConnnection(getBoxerConnection().getUsername());
		}
	}
	
	
	
	public void broadcastStatus(String status) {

			try {
				// For example, tom going online broadcasts <st u='tom' s='online'></st>, with both
				// values encoded.
				String xml = "<st u='"+encode(getUsername())+"' s='"+encode(status)+"'></st>";
				broadcast(xml);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	
	public void printOut(Object obj) {
		getBoxerConnection().printOut(obj);
	}
	
	public void sendString(String user,String str) {
		if(user == null) {
			return;
		}
		
		
		try {
			// Each direct message is logged with sender, receiver and text; a receiver without a
			// connection in the shared container gets nothing, and exceptions are swallowed.
			printOut("Writing from "+getUsername()+" to "+user+" : "+str);
			RenlaViaConnection conn = getConnectionContainer().getConnection(user);
			if(conn != null) 
				conn.sendString(str);
		} catch (Exception e) {

		}
	}
	
	public String getUsername() {
		return getConnection().getUsername();
	}
	
	/**
	 * Only delegates to sendString; no newline is added.
	 */
	public void println(String xml) {
		sendString(xml);
	}
	
	public void sendServerMessage(String message) {
		getBoxerConnection().sendServerMessage(message);
	}
	
	public void sendServerMessage(String username, String message) {
		// The target is looked up in the shared connection container, so an offline user receives
		// nothing.
		RenlaViaConnection conn = getConnectionContainer().getConnection(username);
		if(conn != null)
			conn.sendServerMessage(message);
	}
	
	public void sendRooms() {
	    printOut("SENDING ROOMS");
		// All rooms of the master room are listed, including empty ones; a current server is
		// required, because server.username throws NullPointerException on null.
		Enumeration rooms = getBoxerConnection().getMasterRoom().getAllRooms();
		RemoteServer server = getBoxerConnection().getCurrentServer();

		String xml = "<rooms server='"+encode(server.username)+"' ip='"+server.ip+"' port='"+server.port+"'>";
		while(rooms.hasMoreElements()) {
			Room room = (Room)rooms.nextElement();
			String roomName = room.getName();
			// Room names are written as they stand, without encode, unlike the server name.
			xml += "<room name='"+roomName+"' con='"+room.getContext()+"' size='"+room.getSize()+"'></room>";
		}
		xml += "</rooms>";

		sendString(xml);
	}
	
	public void sendScheduledFights(boolean sendAlsoInfos) throws IOException {
		UserConnection conn = getConnection();
		StringBuffer xml = new StringBuffer();
		String username = conn.getUsername();

		// For each fight, the tag carries the id, opponent username2 and name2, last_signin in
		// milliseconds, status, rank id, opponent online flag, sch_for and type.
		Vector v = getRemoteRessources().getScheduledFights(username);
		Enumeration e = v.elements();

		Vector opponents = new Vector();
		while(e.hasMoreElements()) {

			ScheduledFight sf = (ScheduledFight)e.nextElement();
			Date fd = sf.last_signin;

			ServerScheduledFight ssf = getBoxerConnection().getScheduledFight(sf.id);
			// The status stays STATUS_NO_STATUS when this connection holds no ServerScheduledFight
			// for that id.
			int status = ClientScheduledFight.STATUS_NO_STATUS;
			if(ssf != null) {
				status = ssf.getStatus();
			}
			
			// Opponents are collected in fight order, duplicates included, so their infos can be
			// fetched in one request afterwards.
			opponents.add(sf.username2);
			String os = " os='offline'"; //opponent status
			// Online means the opponent has any connection in the shared container, not that they
			// are in the same room.
			if(getConnectionContainer().getConnection(sf.username2) != null) {
				os = " os='online'";
			}
			StringBuffer _sf = new StringBuffer();
            			
			_sf.append("<sf id='").append(sf.id).append("' o='").append(encode(sf.username2)).append("' on='").append(encode(sf.name2));
			_sf.append("' time='").append(fd.getTime()).append("' status='"+status+"'").append(" rid='"+sf.rank_id+"'").append(os).append(" sf='"+sf.sch_for+"'").append(" t='"+sf.type+"'").append("></sf>");
			xml.append(_sf);
			printOut("rid "+sf.rank_id);
		}

		sendString(xml.toString());

		// The infos go out as a separate message after the fight list.
		if(sendAlsoInfos) {
			Vector o_infos = rr.getBoxerInfosByUsernames(opponents.elements());
			sendBoxerInfos(o_infos.elements());
		}
		
	}
	
	
	public void getPings() {
		// A current room is required; connections with no stored BoxerProperties are skipped, and
		// all pings go out in one message.
		Enumeration e = getCurrentRoom().getConnections();
		
		StringBuffer xml = new StringBuffer();
		while(e.hasMoreElements()) {
			UserConnection conn = (UserConnection)e.nextElement();
			
			BoxerProperties bp = getConnectionContainer().getProperties(conn.getUsername());
			if(bp != null) {
				int ping = bp.ping;
    			xml.append("<png f='"+encode(conn.getUsername())+"' t='"+ping+"'></png>");
			}
		}
		sendString(xml.toString());
	}
	
	public static ConnectionContainer getConnectionContainer() {
		return RenlaViaConnection.getConnectionContainer();
	}

	public void broadCastOwnRankingStatus() {
		broadCastRankingStatus(getUsername());
	}
	
	public void broadCastRankingStatus(String username) {

		Room room = getCurrentRoom();
		if(room != null) {

			// The rank is taken for the room's context, so the same user can rank differently in
			// rooms with other contexts.
			RankPosition pos = gameCache.getRankPos(username,room.getContext());
			String xml = XMLFunctions.rankingPosToString(pos);
			broadcast(xml);
		}
	}

	public void getRoomRankings() {
		Room room = getCurrentRoom();
		StringBuffer xml = new StringBuffer();
		

		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		
		if(room != null) {
			Enumeration usersInRoom = room.getUsernames();
    		// The rankings for everyone in the room are fetched in one call; a null result sends
    		// an empty string, and no room sends nothing.
    		Vector rankingStatus = getRemoteRessources().getRankPosForUsers(usersInRoom, room.getContext());
    		if(rankingStatus != null) { 
        		Enumeration e = rankingStatus.elements();
        		while(e.hasMoreElements()) {
        			RankPosition rankingPos = (RankPosition)e.nextElement();
					pw.print(XMLFunctions.rankingPosToString(rankingPos));
        		}
    		}

			println(writer.getBuffer().toString());
		}
		
	}
	
	/**
	 * Broadcasts boxerinfo over the server to clients in room
	 */
	public void broadcastBoxerInfo(String username) {

			try {
				// Read from rr rather than gameCache; on an exception the trace is printed and
				// nothing is broadcast.
				BoxerInfo info = rr.getBoxerInfo(username);
				broadcastBoxerInfo(info);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	
	public void sendBoxerInfos(Enumeration e) {
		StringBuffer xml = new StringBuffer();
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);


		while(e.hasMoreElements()) {
			BoxerInfo info = (BoxerInfo)e.nextElement();

			// Null entries are skipped; every other info gets its own bi wrapper, and all of them
			// go out as one message.
			if(info == null) {
				continue;
			}
			pw.print("<bi>");
			pw.print(XMLFunctions.boxerInfoToXml(info));
			pw.print("</bi>");
		}
		println(writer.getBuffer().toString());
	}
	
	public void broadcastPlayerInfo(BoxerInfo info) {
		// Differs from broadcastBoxerInfo only in passing true to boxerInfoToXml.
		broadcast("<bi>"+XMLFunctions.boxerInfoToXml(info,true)+"</bi>");
	}
	
	public void broadcastBoxerInfo(BoxerInfo info) {
        broadcast("<bi>"+XMLFunctions.boxerInfoToXml(info)+"</bi>");
    }
	
	/**
	 * Sends boxer info over the server to owner of connection
	 * @param info
	 */
	
	public void sendBoxerInfo(BoxerInfo info) {
		sendString("<bi>"+XMLFunctions.boxerInfoToXml(info)+"</bi>");
	}
	
	
	/**
	 * Return boxer info for this connection
	 */
	public BoxerInfo getPlayerInfo() {
		BoxerInfo player = null;
		try {
			// Exceptions are printed and give null, which joinRoom passes straight on to
			// broadcastBoxerInfo.
			player = rr.getBoxerInfo(getUsername());
			return player;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	
	public void getBoxerInfosForCurrentRoom() {
		Room room = getCurrentRoom();

		if(room == null) {
			return;
		}
		Enumeration userNames = room.getUsernames();
		// One request for every username in the room, including this user's own once they have
		// joined.
		Vector boxerInfos = rr.getBoxerInfosByUsernames(userNames);

		sendBoxerInfos(boxerInfos.elements());
	}

	//writes room entered to server - gets status from all connections in room
	public void joinRoom(String roomid) {
		printOut("Joining room ****************************");
		printOut("Getting room : "+roomid);
		// The old room is read before anything changes.
		Room room = getBoxerConnection().getCurrentRoom();
		
		
		// Others in the old room are told of the offline status before the connection is removed,
		// because broadcast still targets the old room here.
		if(room != null) {
printOut("No room, Broadcast offline");
			broadcastStatus("offline");
		}
printOut("Remove from old room");

		
		//Remove from current room and broadcast that you are offline
		if(room != null) {
			room.removeConnection(getConnection().getUsername());
		}
printOut("Add to new room : "+roomid);
		//Find new room and joinit
		Room newRoom = getMasterRoom().getRoom(roomid);
		if(newRoom == null) {
			// An unknown room id, and likewise a full room below, leaves a new placeholder Room
			// named "default" as the current room, so the current room is not null after this
			// call.
			getBoxerConnection().setCurrentRoom(new Room(null,null,"default","default",0,0));
			return;
		}

		if(!newRoom.addConnection(getBoxerConnection())) {
			sendServerMessage("Room full, please select another room");
			getBoxerConnection().setCurrentRoom(new Room(null,null,"default","default",0,0));
			return;
		}
		
		// Must be set before the calls that follow, since each of them reads getCurrentRoom.
		getBoxerConnection().setCurrentRoom(newRoom);
				
		printOut("Write room entered");
		// room_entered carries the room's context, not the roomid argument.
		writeRoomEntered(newRoom.getContext());

		getBoxerInfosForCurrentRoom();

		getStatusFromOtherConnections(roomid);
		getRoomRankings();

		getPings();

		getCurrentFights();
		
		// Only after this user has received the room snapshot is the room told of this user's
		// info, ranking and status; the status is stored on the connection before the broadcast.
		BoxerInfo playerInfo = getPlayerInfo();

		broadcastBoxerInfo(playerInfo);
		broadCastOwnRankingStatus();
		getBoxerConnection().setStatus("online");
broadcastStatus("online");
	}
	
	public void writeRoomEntered(String roomid) {
		//Send message to user telling its entered a room
		String xml = "<room_entered id='"+roomid+"'></room_entered>";
		println(xml);
	}
	
	/**
	 * Sends a message indicating the connections are accepted - 
	 * also sends the remote servers in the server
	 * @throws IOException
	 */
	public void acceptConnection(BoxerInfo info) throws IOException
	{
	    //Log the IP
	    IpFunctions.logIp(info.id,getBoxerConnection().getIp());
		// The server time is sent in milliseconds in the login tag.
		Date date = Watch.getCurrentDate();
		String message = "<session><login status='accepted' time='"+date.getTime()+"' username='"+encode(info.id)+"'>";
		message += "</login>";
		
		println(message); //tells user that it is accepted
		// The username is set after the login reply but before the membership check and
		// registration, which both key on it.
		getBoxerConnection().setUserName(info.id);
		checkForValidMember();
		if(!isMemberValid()) {
		    sendMembershipExpiredMessage();
		}
		
		sendServerList();
		
				        
		// From here on, other users' sendString(user, ...) and sendServerMessage calls can reach
		// this connection.
		getConnectionContainer().addConnection(getConnection());
		broadcastPlayerInfo(info);
		
		//send keyboard configs
		sendKeyboardConfig();
        sendKeys();
	}
	
	public void sendKeys() {
	    // The key map is flattened into one key-value pair string that becomes the tag content.
	    XMLTagBuilder keyTag = new XMLTagBuilder("keys", false);
	    Map<String,String> map = getRemoteRessources().getKeys(getConnection().getUsername());
	    String mapString = MapConverter.convertToKeyValuePairString(map);
	    keyTag.setContent(mapString);
	    sendString(keyTag.toString());
	}
	
	public void sendServerList() {
		String xml = "";
		Enumeration servers = MainServerConnection.getRemoteServerList().getRemoteSevers();
        while(servers.hasMoreElements()) {

        	RemoteServer server = (RemoteServer)servers.nextElement();
		
        	// For each running server, the tag sends ip, username, name, port, user count, private
        	// flag, country, city and limit, plus password='true' only when a non-empty password
        	// is set; the password itself is never sent.
        	if(server.isStopped()) continue; // dont send if stopped
    		XMLTagBuilder sTag = new XMLTagBuilder("server", false);
    		sTag.addAttr("ip",server.ip);
    		sTag.addAttr("username",server.username);
    		sTag.addAttr("name",server.name);
    		sTag.addAttr("port",""+server.port);
    		sTag.addAttr("users",""+server.size());
    		sTag.addAttr("is_private",""+server.getAccessConfig().isPrivate());
    		sTag.addAttr("password",""+!server.getAccessConfig().getPassword().equals(""));
    		Config c = server.getConfig();
    		sTag.addAttr("country",""+c.country);
    		sTag.addAttr("city",""+c.city);
    		sTag.addAttr("limit",""+c.limit);
    		
    		xml += sTag.toString()+"\n";
        }
        println(xml);
	}
	
	public void sendMembershipExpiredMessage() {
	    getBoxerConnection().sendMemberShipExpired();
	}
	
	public boolean isMemberValid() {
	    return getBoxerConnection().isMemberValid();
	}
	
    
	protected void getStatusFromOtherConnections(String roomName) {
		Room room = getCurrentRoom();

		
		// A current room is required; connections without a username are skipped, and all statuses
		// are sent as one message.
		Enumeration e = room.getConnections();
		
		StringBuffer xml = new StringBuffer();
		while(e.hasMoreElements()) {
			RenlaViaConnection conn = (RenlaViaConnection)e.nextElement();

			if(conn.getUsername() != null) {

				xml.append("<st u='"+encode(conn.getUsername())+"' s='"+encode(conn.getStatus())+"'></st>");
			}
		}
		println(xml.toString());
		
	}
	
	/* SAX */
	public void startDocument() { }
	/**
	 * Empty SAX callbacks, so a subclass overrides only the ones it needs.
	 */
	public void endDocument() { }
	public void startTag(XMLTag tag) { }
	public void endTag(XMLTag tag) { }
	public void characters(String chars) { }
	
	public static void main(String[] args) throws Exception {
	    
	}
	
}
