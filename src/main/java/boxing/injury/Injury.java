/*
 * Holds one named injury's pictures twice: in a Hashtable keyed by boxer image name for lookup,
 * and in a Vector in insertion order. The add and remove methods keep both in step.
 */
package boxing.injury;

import java.util.Hashtable;
import java.util.Vector;

public class Injury {
	public String name = "";
	String type = "";
	Hashtable pics = new Hashtable();
	Vector vecPics = new Vector();
	public int index;


	public void addPic(InjuryPicture pic) {
		if(this.pics.contains(pic)) {
			this.pics.remove(pic);
		}
		this.pics.put(pic.boxer_pic,pic);
		// Removing the picture before appending it moves a re-added picture to the end instead of
		// listing it twice.
		this.vecPics.removeElement(pic);
		this.vecPics.addElement(pic);
	}

	public InjuryPicture getInjuryPicForBoxerImage(String name) {
		return (InjuryPicture)this.pics.get(name);
	}

	public void removeInjury(InjuryPicture pic) {
		this.pics.remove(pic.boxer_pic);
		this.vecPics.removeElement(pic);
	}

	public Vector getPics() {
		return this.vecPics;
	}
}
