/*
 * Adds a ranking position, an update time and an ownership flag to Rank, and maps the inherited
 * numeric type to a scope label.
 */
package boxing.ranking;

public class ClientRank extends Rank{
	
	public RankPosition rankPos = new RankPosition();
	public long lastRatingUpdate;
	static public final String rating_desc[] = {"World", "Continental", "Country"};
	public boolean is_my_rank = false;
	
	
	/**
	 * Type 0, 1 and 2 map to the three labels in order; any type at or past the array length gives
	 * an empty string.
	 */
	public String getRatingDesc(){
		if (this.type < ClientRank.rating_desc.length){
			return ClientRank.rating_desc[this.type];
		}else{
			return "";
		}
	}
}
