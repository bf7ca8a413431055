/*
 * Holds a server's access rules (a password, a private flag, a member list, a banned-user list and
 * a map of banned IPs) and judges logins against them. userAccepted returns a refusal message, or
 * null when the login is accepted. toXml writes the same rules as an access tag with banned and
 * members children, each user as a u tag with a name attribute.
 */
package mainserver.server;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import net.seldario.xml.XMLTagBuilder;

public class AccessConfig {
	MemberList members=new MemberList();
	MemberList banned=new MemberList();
	Map<String,String> bannedIps=new Hashtable<String,String>();
	
	
	String password="";
	boolean isPrivate=false;
	
	public void setIsPrivate(boolean b) {
		isPrivate=b;
	}
	
	public MemberList getBanned() {
		return banned;
	}
	
	public MemberList getMembers() {
		return members;
	}
	
	/**
	 * Checks run in a fixed order, so the first failing rule picks the message: IP ban, then
	 * password, then membership when private, then username ban. For example, a banned user who
	 * also gives a wrong password is told only about the password.
	 */
	public String userAccepted(String ip,String _username,String _password) {
		if (bannedIps.get(ip)!=null) {
			return "Sorry, your IP has been banned from the server";	
		}
		// An empty server password turns this check off; otherwise the given password must match
		// exactly.
		if (!(password.equals("")) && (!(password.equals(_password)))) { 
			return "Incorrect password for this server";  
		}
		if ((isPrivate) && (!(members.hasMember(_username)))) {
			return "Sorry, you are not a member of this server";
		}
		if (banned.hasMember(_username)) {
			return "Sorry, you are banned from this server";
		}
		return null;
	}
	
	public boolean isPrivate() {
		return isPrivate;
	}
	
	public void setPassword(String p) {
		password=p;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void addBanned(String username) {
		banned.addMember(username);
	}
	
	public void addMember(String username) {
		members.addMember(username);
	}
	
	public String toXml() {
		XMLTagBuilder root=new XMLTagBuilder("access",false);
		root.addAttr("password",password);
		root.addAttr("is_private",""+isPrivate);
		XMLTagBuilder banned_tag=new XMLTagBuilder("banned",false);
		for (Enumeration e=banned.getMembers();e.hasMoreElements();) {
			String user=(String)e.nextElement();
			XMLTagBuilder user_tag=new XMLTagBuilder("u",false);
			user_tag.addAttr("name",user);
			banned_tag.addTag(user_tag);
		}
		root.addTag(banned_tag);
		XMLTagBuilder members_tag=new XMLTagBuilder("members",false);
		for (Enumeration e=members.getMembers();e.hasMoreElements();) {
			String user=(String)e.nextElement();
			XMLTagBuilder user_tag=new XMLTagBuilder("u",false);
			user_tag.addAttr("name",user);
			members_tag.addTag(user_tag);
		}
		root.addTag(members_tag);
		return root.toString();
	}

	public static void main(String[] args) {
		AccessConfigLoader l=new AccessConfigLoader();
		l.loadAccessConfig("clc");
		
		
	}

	public Map<String, String> getBannedIps() {
		return bannedIps;
	}

	public void setBannedIps(Map<String, String> bannedIps) {
		this.bannedIps = bannedIps;
	}

}
