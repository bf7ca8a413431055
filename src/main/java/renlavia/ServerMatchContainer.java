/*
 * Keeps one static table of match descriptions keyed by match id, shared by every caller. Adding a
 * description whose id already exists replaces the old one. Queries copy the matches for a server,
 * or for a server and room, into a fresh Vector, so the returned enumeration does not change when
 * the table does later.
 */
package renlavia;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is a server-side container for info about matches
 * that is waiting for clients to join them.
 */

public class ServerMatchContainer  {

	public static Hashtable matches = new Hashtable();

	public static void addMatchDesc(ServerMatchDesc desc)
	{
		matches.put(new Integer(desc.id), desc);
	}

	/**
	 * Remove all the matches belonging to a specific server
	 */
	public static void removeMatches(String servername)
	{
		Enumeration e = matches.elements();
		while (e.hasMoreElements())
		{
			ServerMatchDesc desc = (ServerMatchDesc)e.nextElement();
			// Removal is by id, so every match whose serverName matches is dropped.
			if (desc.serverName.equals(servername))
				removeMatchDesc(desc.id);
		}
	}

	public static Enumeration getMatchesForServer(String server)
	{
		Vector v = new Vector();
		Enumeration e = matches.elements();
		while (e.hasMoreElements()) {
			ServerMatchDesc desc = (ServerMatchDesc) e.nextElement();
			if (desc.serverName.equals(server))
				v.addElement(desc);
		}
		return v.elements();
	}

	public Enumeration getMatchesForRoom(String server, String roomName)
	{
		Vector v = new Vector();
		Enumeration e = matches.elements();
		while (e.hasMoreElements())
		{
			ServerMatchDesc desc = (ServerMatchDesc)e.nextElement();
			if (desc.roomName.equals(roomName) & desc.serverName.equals(server))
				v.addElement(desc);
		}
		return v.elements();
	}

	public static void removeMatchDesc(int id)
	{
		matches.remove(new Integer(id));
	}

	public ServerMatchDesc getMatchDesc(int id)
	{
		return (ServerMatchDesc)matches.get(new Integer(id));
	}

}
