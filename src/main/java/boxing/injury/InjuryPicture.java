/*
 * Data for one injury picture: its coordinates, the boxer image it is keyed by, and the injury
 * image name and loaded image.
 */
package boxing.injury;

import java.awt.Image;

public class InjuryPicture {
	public int x;
	public int y;
	public String boxer_pic = "";
	public String injury_pic = "";
	public Image injury_image;
	boolean colorFilter;
	public String toString() {
		return this.boxer_pic;
	}
}
