/*
 * Holds one Score per judge for a bout; toString lists the three in judge order, and getVotes
 * totals the votes that each judge's Score gives one boxer.
 */
package boxing;

import java.io.Serializable;

public class ScoreCard implements Serializable
{    
    public Score judge1Score;
    public Score judge2Score;
    public Score judge3Score;
    
    public ScoreCard()
    { }
    
    public void print()
    {
        
    }
    
    public String toString()
    {
        String str = "Judges Scorecard\nJudge1 Scores The Bout " + judge1Score + "\nJudge2 Scores The Bout " + judge2Score
            + "\nJudge3 Scores The Bout " + judge3Score + "\n";
        
        return str;
    }
    
    /**
     * Adds each judge's getVote for the same boxer, so every judge field must be set or this
     * throws NullPointerException.
     */
    public int getVotes(int boxer)
    {
        int votes = 0;
        
        votes += judge1Score.getVote(boxer);
        votes += judge2Score.getVote(boxer);
        votes += judge3Score.getVote(boxer);
        
        return votes;
    }
}
