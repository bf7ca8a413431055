package renlavia;

/**
 * This class is a server-side container for info about a match.
 */

public class ServerMatchDesc {
	public int id;
	public int current_round;
	public int sch_for;
	public String username1;
	public String username2;
	/**
	 * Default to "" so the container's equals checks do not hit null unless null is assigned.
	 */
	public String roomName = "";
	public String serverName = "";

	public ServerMatchDesc()
	{		
	}
}
