/*
 * Stores ranking positions keyed by username, with a newer position for a name replacing the older
 * one. For an unknown user it returns a new default RankPosition rather than null.
 */
package boxing;

import boxing.ranking.RankPosition;

import java.util.Hashtable;

public class RankManager {
	Hashtable ranks = new Hashtable();
	
	public RankManager(){
		
	}
	
	public void addRank(RankPosition pos){		
	    ranks.put(pos.username,pos);	
	}
	
	public RankPosition getRank(String username){	    
	    RankPosition pos = (RankPosition)ranks.get(username);
	    if (pos==null)
	        pos=new RankPosition();	    
	    return pos;	    
	}

}
