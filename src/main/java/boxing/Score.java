/*
 * Running score of two boxers with per-round lists. getVote gives 1 to the named boxer only when
 * it strictly leads, so a tie gives 0 to both.
 */
package boxing;

import java.io.Serializable;
import java.util.Vector;

public class Score implements Serializable{
    int boxer1Score;
    int boxer2Score;
    public Vector boxer1Rounds=new Vector();
    public Vector boxer2Rounds=new Vector();


    public String toString(){
        return ""+boxer1Score+" - "+boxer2Score;
    }

	/**
	 * Any boxer number other than 1 or 2 gets 0.
	 */
	public int getVote(int boxer){
		if (boxer==1 && boxer1Score>boxer2Score) {
			return 1;
		}
		if (boxer==2&& boxer2Score>boxer1Score) {
			return 1;
		}
		return 0;
	}
	
	public Vector getBoxer1Rounds() {
		return boxer1Rounds;
	}
	
	public void setBoxer1Rounds(Vector boxer1Rounds) {
		this.boxer1Rounds = boxer1Rounds;
	}
	
	public int getBoxer1Score() {
		return boxer1Score;
	}
	public void setBoxer1Score(int boxer1Score) {
		this.boxer1Score = boxer1Score;
	}
	public Vector getBoxer2Rounds() {
		return boxer2Rounds;
	}
	public void setBoxer2Rounds(Vector boxer2Rounds) {
		this.boxer2Rounds = boxer2Rounds;
	}
	public int getBoxer2Score() {
		return boxer2Score;
	}
	public void setBoxer2Score(int boxer2Score) {
		this.boxer2Score = boxer2Score;
	}
	
}
