/*
 * Serializable holder of one Score per judge, with a getter and setter for each of the three
 * public fields; unlike ScoreCard it adds no formatting or vote counting.
 */
package boxing;

import java.io.Serializable;

public class ScoreCardDesc implements Serializable
{
    public Score judge1Scores;
    public Score judge2Scores;
    public Score judge3Scores;

    public Score getJudge1Scores()
    {
        return judge1Scores;
    }

    public void setJudge1Scores(Score judge1Scores)
    {
        this.judge1Scores = judge1Scores;
    }

    public Score getJudge2Scores()
    {
        return judge2Scores;
    }

    public void setJudge2Scores(Score judge2Scores)
    {
        this.judge2Scores = judge2Scores;
    }

    public Score getJudge3Scores()
    {
        return judge3Scores;
    }

    public void setJudge3Scores(Score judge3Scores)
    {
        this.judge3Scores = judge3Scores;
    }
}
