package boxing;

import java.util.Enumeration;
import java.util.Hashtable;

public class HeadCollection{
	
	Hashtable heads = new Hashtable();
	
	public Enumeration getAllHeads(){
		return heads.elements();
	}
	
	/**
	 * Adds a new head to the collection
	 * @param pictureName
	 * @param head
	 */
	public void addHead(String pictureName, Head head){
		// Replaces any head already stored under the same picture name.
		heads.put(pictureName, head);
	}
	
	public Head getHead(String pictureName){
		// Returns null when no head is stored under that name.
		return (Head) heads.get(pictureName);
	}
}
