/*
 * Holds one snapshot of a match: per-boxer values come in 1/2 pairs, alongside shared round,
 * timer, sequence and flag fields. reverse swaps every pair in place so the snapshot reads from
 * the other boxer's side.
 */
package boxing;

import java.io.Serializable;

public class GameState implements Serializable {
	public int command1,command2;
	public int cmd_value1,cmd_value2;
	
	public boolean matchOver, breakMode, isNewRoundStarted, ioerror;
	public int boxer1Pos, boxer2Pos, boxer1MoveId, boxer1PartialMoveId,
			boxer2MoveId, boxer2PartialMoveId;
	public boolean sounds_hit_low; // high or low hit sound
	public boolean sounds_hit_high; // high or low hit sound
	public boolean sounds_blocked;
	
	public int face1, face2;
	
	public int headEnergy1, headEnergy2,
	// energy values in the protcol
	 bodyEnergy1, bodyEnergy2;

	public int stamina1, stamina2;

	public int strength1, strength2;

	public int count1, count2;

	public int down_times1, down_times2;

	public int seconds = 180;

	public boolean isFront1, isFront2;

	public int round;

	public int sequence;

    public boolean roundOver, newRound;
	
    /**
     * Round, seconds, sequence and all flags, including the sound flags, are left unchanged;
     * calling it twice restores the original.
     */
    public void reverse() {
    	int temp = command1;
    	command1 = command2;
    	command2 = temp;
    	
    	temp = cmd_value1;
    	cmd_value1 = cmd_value2;
    	cmd_value2 = temp;
    	
    	temp = stamina1;
    	stamina1 = stamina2;
    	stamina2 = temp;
    	
    	temp = boxer1Pos;
    	boxer1Pos = boxer2Pos;
    	boxer2Pos = temp;
    	
    	temp = boxer1MoveId; 
    	boxer1MoveId = boxer2MoveId;
    	boxer2MoveId = temp;
    	
    	temp = boxer1PartialMoveId;
    	boxer1PartialMoveId = boxer2PartialMoveId;
    	boxer2PartialMoveId = temp;
    	
    	temp = face1;
    	face1 = face2;
    	face2 = temp;
    	
    	temp = headEnergy1;
    	headEnergy1 = headEnergy2;
    	headEnergy2 = temp;
    	
    	temp = bodyEnergy1;
    	bodyEnergy1 = bodyEnergy2;
    	bodyEnergy2 = temp;
    	
    	temp = strength1;
    	strength1 = strength2;
    	strength2 = temp;
    	
    	temp = count1;
    	count1 = count2;
    	count2 = temp;
    	
    	boolean temp2 = isFront1;
    	isFront1 = isFront2;
    	isFront2 = temp2;
    	
    	temp = down_times1;
    	down_times1 = down_times2;
    	down_times2 = temp;
    }
}
