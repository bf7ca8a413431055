/*
 * Public-field record of a scheduled fight's state, with participants and identifiers.
 */
package boxing;

public class Sf_Update {
	
	public String fromUser = "";
	
	public int scheduled_for;
	
	public int id;
	
	public int status;
	
	public int signed_in;
	
	public String user1;
	
	public String user2;
	
	public int game_id;
	
}
