/*
 * Serializable holder of a level and its Ratings, which start out empty.
 */
package boxing;

import java.io.Serializable;

public class SinglePlayerGameDesc implements Serializable{

	public int level;
	
	public Ratings ratings;
	
	public SinglePlayerGameDesc(){
		ratings = new Ratings();
	}
	
	
	
}
