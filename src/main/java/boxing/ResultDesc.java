/*
 * Serializable summary of one fight result in public fields: winner and loser, their names, type,
 * round and display text.
 */
package boxing;

import java.io.Serializable;

public class ResultDesc implements Serializable{
	public int id;
	public String winner;
	public String looser;
	public String rank_id;
	public String winner_name;
	public String loser_name;
	public int type;
	public int round;
	public String presentationText;
		}
