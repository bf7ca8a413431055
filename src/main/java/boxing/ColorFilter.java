/*
 * Recolours an image pixel by pixel. A pixel whose RGB exactly equals one of three key colours
 * takes the matching replacement colour, and all other pixels pass through unchanged. filter runs
 * the image's source through this filter and asks the component to build and prepare the result.
 * The key colours can be changed with the setters before filtering.
 */
package boxing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

//Color Filter for the image returned

public class ColorFilter extends RGBImageFilter
{
	Color skinColor;
	Color trunksColor;
	Color hairColor;
	
	Color filterHair = new Color(0,156,156);
	Color filterSkin = new Color(99, 49, 0);
	Color filterTrunks = new Color(41,231,198);
			
	public ColorFilter(Color skinColor, Color trunksColor, Color hairColor)
	{
		// filterRGB ignores x and y, so indexed-colour images can be recoloured through their
		// palette.
		canFilterIndexColorModel = true;
		this.skinColor = skinColor;
		this.trunksColor = trunksColor;
		this.hairColor = hairColor;
	}		
		
	public Image filter(Image image, Component com)
	{
		FilteredImageSource filtered = new FilteredImageSource(image.getSource(), this);
                Image newImage = com.createImage(filtered);
                com.prepareImage(newImage, com);		
                return newImage;	
	}
	
	public void setFilterSkinColor(Color color)
	{
		this.filterSkin = color;
	}
	
	public void setFilterTrunksColor(Color color)
	{
		this.filterTrunks = color;	
	}

	public void setFilterHairColor(Color color)
	{
		this.filterHair = color;	
	}

	public int filterRGB(int x, int y, int rgb)
	{
	    Color color = null;
	    
	    int r = ((rgb >> 16) & 0xFF);
	    int g = ((rgb >> 8) & 0xFF);
	    int b = ((rgb >> 0) & 0xFF);	    
		
		// Keys are checked in the order skin, trunks, hair, so the first equal key wins; alpha is
		// ignored in the match.
		if ( (r == filterSkin.getRed()) & (g == filterSkin.getGreen()) & (b == filterSkin.getBlue()) )
			color = skinColor; 
		else if ( (r == filterTrunks.getRed()) & (g == filterTrunks.getGreen()) & (b == filterTrunks.getBlue()) )
			color = trunksColor;
		else if ( (r == filterHair.getRed()) & (g == filterHair.getGreen()) & (b == filterHair.getBlue()) )
		   color = hairColor; 
		
        if (color != null)
		{
		  r = color.getRed();
		  g = color.getGreen();
		  b = color.getBlue();		   
		}		
		
		// Keeps the source alpha. For example, 0xFF633100 (the default skin key) with skinColor
		// (10,20,30) gives 0xFF0A141E.
		return (rgb & 0xFF000000) | (r << 16 & 0x00FF0000) |  (g << 8 & 0x0000FF00) |  (b << 0 & 0x000000FF);      					
    }		
}
