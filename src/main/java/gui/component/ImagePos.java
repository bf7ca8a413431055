/*
 * Image for a table cell with its drawn size and offset; -1 means natural size.
 */
package gui.component;

import java.awt.Image;

public class ImagePos {
	public int w,h;
	public int y_fac; // translation von default.
	public int x_fac;
	public Image image;
}
