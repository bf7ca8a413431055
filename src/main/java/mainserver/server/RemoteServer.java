/*
 * Tracks a remote boxing server as the main server sees it: its boxers' connections keyed by
 * username, a room tree, its config and access rules, and the MainServerConnection that controls
 * it. The constructor builds a master room with one sub-room per rank from RemoteResources. isFull
 * compares the boxer count with config.limit, and userAccepted delegates to the inherited
 * AccessConfig.
 */
package mainserver.server;

import renlavia.RenlaViaConnection;
import renlavia.Room;

import boxing.ranking.Rank;
import boxing.server.RemoteResources;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;

public class RemoteServer extends ServerDefinition {
	Config config=new Config();
	
	
	
	Hashtable boxerConnections=new Hashtable();
	Room masterRoom;
	String password;
	
	MainServerConnection conn;
	
	boolean isStopped=false;
	
	public String toString() {
		return username+"@"+ip+":"+port;
	}
	
	public String userAccepted(String ip,String username,String password) {
		return accessConfig.userAccepted(ip,username,password);
	}
	
	public int size() {
		return boxerConnections.size();
	}
	

	
	/**
	 * Keyed by username, so a second connection with the same name replaces the first.
	 */
	public void addBoxerConnection(RenlaViaConnection conn) {
		boxerConnections.put(conn.getUsername(),conn);
	}
	
	public void removeBoxerConnnection(String username) {
		boxerConnections.remove(username);
	}
	
	/**
	 * Each boxer is told the server has closed before the map is cleared, and then the master room
	 * drops all its connections.
	 */
	public void removeAllBoxerConnections() {
		for(Enumeration e=boxerConnections.elements();e.hasMoreElements();) {
			RenlaViaConnection conn=(RenlaViaConnection)e.nextElement();
			conn.sendServerMessage("This server has closed, please select another one");
			
		}
		boxerConnections.clear();
		masterRoom.removeAllConnections();
	}
	
	public void setConnection(MainServerConnection conn) {
		this.conn=conn;
	}
	
	public MainServerConnection getConnection() {
		return conn;
	}
	
	public boolean isStopped(){
		return isStopped;
	}
	
	public void setStopped(boolean s) {
		isStopped=s;
	}
	
	
	public void sleep() {
		
	}
	
	public void close() {
		
		
	}
	
	
	
	/**
	 * The non-short-circuit & makes both comparisons run every time.
	 */
	public boolean acceptAdmin(String username,String password) {
		return (username.equals(this.username) & password.equals(this.password));
	}
	
	public Config getConfig() {
		return config;
	}
	
	public RenlaViaConnection getBoxerConnection(String username) {
		return (RenlaViaConnection)boxerConnections.get(username);
	}
	
	/**
	 * With the default limit of 10, the server counts as full once 10 boxers are connected.
	 */
	public boolean isFull() {
		return size()>=config.limit;
	}
	
	public void setConfig(Config c) {
		config=c;
	}
	
	public void setAccessConfig(AccessConfig c) {
		accessConfig=c;
	}
	
	/**
	 * A RemoteResources connection is taken before all ranks are read and closed afterwards. Each
	 * rank id is passed as both naming arguments of a sub-room under masterRoom.
	 */
	public RemoteServer(String username,String password) {
		this.username=username;
		this.password=password;
		masterRoom=new Room(this,null,"masterroom","mr",10,2);
		masterRoom.setIsMain(true);

		Connection conn=RemoteResources.getConn();
		for (Enumeration e=RemoteResources.getAllRanks().elements();e.hasMoreElements();) {
			Rank rank=(Rank)e.nextElement();
			Room room=new Room(this,masterRoom,rank.id,rank.id,2,1);
			masterRoom.addSubRoom(room);
		}
		RemoteResources.closeConn(conn);

	}
	
	public Room  getRooms() {
		return masterRoom;
	}
	
	
}
