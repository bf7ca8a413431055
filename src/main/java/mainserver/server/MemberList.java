/*
 * Keeps usernames in insertion order in a Vector. addMember never checks for duplicates, and
 * removeMember drops only the first equal entry; members() hands out the live Vector itself.
 */
package mainserver.server;

import java.util.Enumeration;
import java.util.Vector;

public class MemberList {
	Vector members=new Vector();
	public MemberList() {}
	public int size() {
		return members.size();
	}
	
	public boolean hasMember(String username) {
		return members.contains(username);
	}
	
	public void addMember(String username) {
		members.addElement(username);
	}
	public void removeMember(String username) {
		members.removeElement(username);
	}
	
	public Vector members() {
		return members;
	}
	
	public Enumeration getMembers() {
		return members.elements();
	}
		
}
