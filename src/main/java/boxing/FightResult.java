/*
 * Derives a match outcome from its referee and judges. getResultType chooses the kind of result,
 * getWinner and getLooser pick the boxers, and getPresentationText formats a summary with the
 * scorecard. Nothing is cached, so each call recomputes from the Match's current state.
 */
package boxing;

public class FightResult
{
    public final static int RESULT_TYPE_DRAW = 0;
    public final static int RESULT_TYPE_SPLIT_DECISION = 1;
    public final static int RESULT_TYPE_UNANIMOUS_DECISION = 2;
    public final static int RESULT_TYPE_TKO = 3;
    public final static int RESULT_TYPE_KO = 4;
    public final static int RESULT_TYPE_WALKOVER = 5;
    public Match match; 
	
	/**
	 * In a draw getWinner returns boxer1, so this returns boxer2.
	 */
	public Boxer getLooser()
	{
		Boxer winner = getWinner();
		
		if (winner == match.boxer1)
			return match.boxer2;
		else
			return match.boxer1;
	}

	public FightResult(Match match)
	{
		this.match = match;
	}

	public static String getResultString(int resultType)
	{
		// Unknown codes, including RESULT_TYPE_WALKOVER, give an empty string.
		String result = "";
		if (resultType == RESULT_TYPE_DRAW)
			result = "draw";
		else if (resultType == RESULT_TYPE_KO)
			result = "KO";
		else if (resultType == RESULT_TYPE_TKO)
			result = "TKO";
		else if (resultType == RESULT_TYPE_UNANIMOUS_DECISION)
			result = "Unanimous Decision";
		else if (resultType == RESULT_TYPE_SPLIT_DECISION)
			result = "Split Decision";

		return result;
	}

	public static String getShortResultString(int resultType)
	{
		// Gives the same text as getResultString for each code.
		String result = "";
		if (resultType == RESULT_TYPE_DRAW)
			result = "draw";
		else if (resultType == RESULT_TYPE_KO)
			result = "KO";
		else if (resultType == RESULT_TYPE_TKO)
			result = "TKO";
		else if (resultType == RESULT_TYPE_UNANIMOUS_DECISION)
			result = "Unanimous Decision";
		else if (resultType == RESULT_TYPE_SPLIT_DECISION)
			result = "Split Decision";

		return result;
	}

	public int getResultType()
	{
		Referee referee = match.getReferee();

		// Checks run by priority: a double KO, or both boxers over the knockdown limit, is a draw
		// before quits, TKOs or single KOs count.
		if (referee.boxer1Koed & referee.boxer2Koed)
			return FightResult.RESULT_TYPE_DRAW;

		if (referee.boxer1TooManyKnds() & referee.boxer2TooManyKnds())
			return FightResult.RESULT_TYPE_DRAW;

		// Either player quitting counts as a TKO, even without a referee TKO condition.
		if (match.player1Quit | match.player2Quit)
			return FightResult.RESULT_TYPE_TKO;

		if (referee.isTKOCondition())
			return FightResult.RESULT_TYPE_TKO;

		if (referee.boxer1Koed | referee.boxer2Koed)
			return FightResult.RESULT_TYPE_KO;		
		
		
		ScoreCard scoreCard = match.judges.getScoreCard();
		int votes1 = scoreCard.getVotes(1);
		int votes2 = scoreCard.getVotes(2);

		// The judges decide last: equal votes are a draw, 3 votes for either boxer is unanimous,
		// and a 2-1 split, for example, is a split decision.
		if (votes1 == votes2)
			return FightResult.RESULT_TYPE_DRAW;
		else if ( (votes1==3) | (votes2==3) )
			return FightResult.RESULT_TYPE_UNANIMOUS_DECISION;
		else
			return FightResult.RESULT_TYPE_SPLIT_DECISION;
	}


	public Boxer getWinner()
	{

		int resultType = getResultType();

		// Quits are checked first, so the quitter loses; if both quit, boxer2 wins.
		if (match.player1Quit == true)
			return match.boxer2;
		if (match.player2Quit == true)
			return match.boxer1;

		if (resultType == FightResult.RESULT_TYPE_KO)
		{
			if (match.referee.boxer1Koed)
				return match.boxer2;
			else return match.boxer1;
		}
		else if (resultType == FightResult.RESULT_TYPE_TKO)
		{
			// Boxer2 wins this TKO only when boxer1 had too many knockdowns; any other TKO credits
			// boxer1.
			if (match.getReferee().boxer1TooManyKnds())
				return match.boxer2;
			else return match.boxer1;
		}
		else if (resultType == FightResult.RESULT_TYPE_DRAW)
			return match.boxer1;
		else
		{
			ScoreCard scoreCard = match.judges.getScoreCard();
			int votes1 = scoreCard.getVotes(1);
			int votes2 = scoreCard.getVotes(2);

			// Votes cannot be equal here, since equal votes already made the result a draw.
			if ( votes1> votes2)
				return match.boxer1;
			else return match.boxer2;
		}		
	}

	public void print()
	{

	}

	public String getPresentationText()
	{
		String res = "";

		int resultType = getResultType();

		if (resultType == FightResult.RESULT_TYPE_DRAW)
			res = res + "This fight is a DRAW\n";
		else
		{
			String resultTypeString = getResultString(getResultType());
			res = res + "Winner : " + getWinner().getBoxerInfo().name + " By " + resultTypeString+"\n";
		}
		// The scorecard text is added for every result, draws included.
		res = res + match.judges.getScoreCard().toString();
		return res;
  }
}
