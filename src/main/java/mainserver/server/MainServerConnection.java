/*
 * Links one remote boxing server to the main server. It holds the RemoteServer it manages and an
 * admin flag, and pushes XML messages down the connection with sendString: online users, fights,
 * access rules, boxer records, rankings, commands, login results and config. remoteServerList is
 * one static list shared by every connection. sendFights reads the server's username, so
 * setRemoteServer must be called before it.
 */
package mainserver.server;

import renlavia.BasicRenlaViaConnection;
import renlavia.RenlaViaConnection;
import renlavia.ServerMatchContainer;
import renlavia.ServerMatchDesc;

import boxing.ranking.RankPosition;
import boxing.server.RemoteResources;

import java.io.IOException;
import java.util.Enumeration;

import net.zenrito.logic.BoxerInfo;
import net.seldario.xml.XMLTagBuilder;
import net.seldario.xmlserver.TagHandlerLoader;
import net.seldario.xmlserver.UserConnection;

public class MainServerConnection extends BasicRenlaViaConnection {

	boolean isAdmin=false;
	static final RemoteServerList remoteServerList=new RemoteServerList();
	
	RemoteServer remoteServer;
	
	public static RemoteServerList getRemoteServerList(){
		return remoteServerList;
	}
	
	
	
	/**
	 * Lists every connection the shared container returns as u tags under a single onlinelist tag.
	 */
	public void sendOnlineList() {
		Enumeration e=RenlaViaConnection.getConnectionContainer().getConnections();
		XMLTagBuilder usersTag=new XMLTagBuilder("onlinelist",false);
		while (e.hasMoreElements()) {
			XMLTagBuilder userTag=new XMLTagBuilder("u",false);
			UserConnection conn=(UserConnection)e.nextElement();
			String username=encode(conn.getUsername());
			userTag.addAttr("name",username);
			usersTag.addTag(userTag);
		}
		sendString(usersTag.toString());
		
	}
	
	
	/**
	 * Fight tags are concatenated without an enclosing tag, so when there are no matches an empty
	 * string is sent.
	 */
	public void sendFights() {
		Enumeration e=ServerMatchContainer.getMatchesForServer(getServer().username);
		
		String xml="";
		while (e.hasMoreElements()) {
			ServerMatchDesc desc=(ServerMatchDesc)e.nextElement();
			XMLTagBuilder tag=new XMLTagBuilder("fight",false);
			tag.addAttr("id",""+desc.id);
			tag.addAttr("name1",""+encode(desc.username1));
			tag.addAttr("name2",""+encode(desc.username2));
			tag.addAttr("round",""+desc.current_round);
			xml+=tag.toString();
		}
		sendString(xml);
		
	}
	
	public void sendAccessConfig(AccessConfig access) {
		
		sendString(access.toXml());
	}
	
	public void setAdmin(boolean admin) {
		isAdmin=admin;
	}
	
	public boolean isAdmin(){
		return isAdmin;
	}
	
	/**
	 * Nothing is sent when RemoteResources returns no record, so the client gets no reply for an
	 * unknown user.
	 */
	public void sendBoxerInfo(String username) {
		BoxerInfo i=RemoteResources.getBoxerInfo(username);
		if (i!=null) {
			XMLTagBuilder tag=new XMLTagBuilder("bi",false);
			tag.addAttr("u",encode(username));
			tag.addAttr("w",""+i.won);
			tag.addAttr("l",""+i.lost);
			tag.addAttr("d",""+i.draw);
			sendString(tag.toString());
		}
	}
	
	/**
	 * As with sendBoxerInfo, a null rank position sends nothing.
	 */
	public void sendRating(String rank_id,String username) {
		RankPosition r=RemoteResources.getRankPosForUser(username,rank_id);
		if (r!=null) {
			XMLTagBuilder tag=new XMLTagBuilder("rank",false);
			tag.addAttr("user",username);
			tag.addAttr("point",""+r.points);
			tag.addAttr("r_id",""+rank_id);
			tag.addAttr("rank",""+r.rank);
			sendString(tag.toString());
		}
	}
	
	public void  sendMessage(String message) {
		String xml="<message>"+encode(message)+"</message>";
		sendString(xml);
		
	}
	
	public void sendCommand(String name,String value) {
		XMLTagBuilder tag=new XMLTagBuilder("command",false);
		tag.addAttr("name",name);
		tag.addAttr("value",value);
		sendString(tag.toString());
	}
	
	public RemoteServer getServer() {
		return remoteServer;
	}
	
	public void sendLoginMessage(boolean ok,String message) {
		XMLTagBuilder tag=new XMLTagBuilder("login",false);
		tag.addAttr("ok",""+ok);
		tag.addAttr("message",message);
		sendString(tag.toString());
		
	}
	
	/**
	 * Sends the config held by the remote server; any exception, including one from a missing
	 * server, is printed rather than thrown.
	 */
	public void sendConfig() {
		new ConfigLoader();
		try {
		Config c=getServer().getConfig();
		
		sendString(c.toXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
	public void setRemoteServer(RemoteServer r) {
		remoteServer=r;
		
	}
	
	public MainServerConnection(TagHandlerLoader handler) throws IOException {
		super(handler);
	}
	
	/**
	 * After the base close, a non-admin connection also closes its remote server; admin
	 * connections leave it alone.
	 */
	public void close() {
		super.close();
		if (!(isAdmin) && (getServer()!=null)){
			getServer().close();
		}
	}

}
