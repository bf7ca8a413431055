/*
 * Stores one user's place and points in a ranking, shows the place as text using negative codes
 * for special states, and works out the points at stake between two positions.
 */
package boxing.ranking;

import java.sql.Timestamp;

public class RankPosition {

	
	
	String rankName;
	public String username = "";
	/**
	 * The starting value -3 is shown as "-" by getRankDesc until a real place is set.
	 */
	public int rank = -3;
	public int points = 0;
	public String rank_id = "";
	public Timestamp lastRatingUpdate;
	public int lastRank;
	
	
	public String getRankDesc(){
		if (rank == -1)
			return "Champ";
		if (rank == -2)
			return "[unrated]";
		if (rank == -3)
			return "-";
		
			return ""+rank;
	}
	
	@Override
	public String toString(){
		return "U ="+this.username+" Rank = "+this.rank+" rating_id = "+rank_id+" Points = "+points;
	}
	
	/**
	 * Returns rank2.points / factor when rank2 is rated and rank1 is either below it or no more
	 * than 10 places ahead. For example, rank1 5, rank2 12, 300 points and factor 10 give 30,
	 * while rank1 1 and rank2 12 give 0. A factor of 0 throws ArithmeticException.
	 */
	public static int getPointsToWin(RankPosition rank1, RankPosition rank2, int factor){
		
		if (rank1 == null || rank2 == null)
			return 0;
		
		if (rank2.rank == -2 || rank2.rank == -3)
			return 0;
		
		if (rank1.rank > rank2.rank)
			return rank2.points / factor;
		
		int diff = rank2.rank - rank1.rank;
				
		if ( diff > 10)
			return 0;
		else
			return rank2.points / factor;
	}
	
}
