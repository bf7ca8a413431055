/*
 * Keeps ranks in a Hashtable keyed by their id, so adding a rank whose id already exists replaces
 * the earlier one.
 */
package boxing.ranking;

import java.util.Enumeration;
import java.util.Hashtable;

public class RankingContainer {

	Hashtable ranks = new Hashtable();
	
	public Enumeration getRanks(){
		return ranks.elements();
	}
	
	public void addRank(Rank rank){
		this.ranks.put(rank.id, rank);
	}
	
	public Rank get(String id){
		return (Rank) ranks.get(id);
	}
	
	
}
