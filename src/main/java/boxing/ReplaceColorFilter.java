/*
 * Recolors images. An instance swaps each pixel whose RGB exactly matches colorToReplace for
 * replaceColor and keeps the pixel's alpha; the static helper makes one color fully transparent.
 * Both colors must be set before filtering, because filterRGB reads colorToReplace for every
 * pixel. filter() runs an image through this filter and asks the component to start preparing the
 * result.
 */
package boxing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

public class ReplaceColorFilter extends RGBImageFilter {

	Color colorToReplace;
	Color replaceColor;
	
	public Image filter(Image image,Component com) {
		FilteredImageSource src=new FilteredImageSource(image.getSource(), this);
		Image newImage=com.createImage(src);
		com.prepareImage(newImage, com);
		return newImage;
	}
	
	/**
	 * Example: replacing red with blue turns 0x80FF0000 into 0x800000FF; a pixel that does not
	 * match is rebuilt unchanged.
	 */
	public int filterRGB(int x, int y, int rgb) {
		Color color=null; 
		int r = (rgb >> 16) & 0xFF;
		int g = (rgb >> 8) & 0xFF;
		int b = (rgb >> 0) & 0xFF;

		if (r==colorToReplace.getRed() & g==colorToReplace.getGreen() & b==colorToReplace.getBlue()) {
			color=replaceColor;
		}

	    if (color != null) {
	      r = color.getRed(); g = color.getGreen(); b = color.getBlue();
	    }
		return rgb & 0xff000000 | r << 16 | g << 8 | b << 0;
	}
	
	public Color getColorToReplace() {
		return colorToReplace;
	}
	public void setColorToReplace(Color colorToReplace) {
		this.colorToReplace = colorToReplace;
	}
	public Color getReplaceColor() {
		return replaceColor;
	}	
	public void setReplaceColor(Color replaceColor) {
		this.replaceColor = replaceColor;
	}

	
	/**
	 * Alpha is forced opaque on both sides of the comparison, so a half-transparent pixel of the
	 * color also matches; a matched pixel keeps its RGB and gets alpha zero.
	 */
	public static Image makeColorTransparent(
			final Image im, final Color color) {
			      ImageFilter filter = new RGBImageFilter() {
			        // the color we are looking for... Alpha bits are set to opaque
			        public int markerRGB = color.getRGB() | 0xFF000000;

			        public final int filterRGB(int x, int y, int rgb) {
			          if ( ( rgb | 0xFF000000 ) == markerRGB ) {
			            // Mark the alpha bits as zero - transparent
			            return 0x00FFFFFF & rgb;
			            }
			          else {
			            // nothing to do
			            return rgb;
			            }
			          }
			        };

			      ImageProducer ip = new FilteredImageSource(im.getSource(), filter);
			      return Toolkit.getDefaultToolkit().createImage(ip);
			      }
	
	
}
