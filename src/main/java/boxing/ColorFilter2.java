package boxing;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

//Color Filter for the image returned

public class ColorFilter2 extends RGBImageFilter
{
	Color skinColor;
	Color trunksColor;
	Color hairColor;
	Color beltColor;
	static Color brownSkin = new Color(99, 49, 0);
	static Color whiteSkin = new Color(197,164,149); 	
	
	Color filterHair = new Color(0,156,156);
	/**
	 * Example: (20,200,30) sums to 250, so gp is 80 and the pixel becomes skinColor scaled by
	 * 200/255, about 0.78.
	 */
	public static int count = 0;
	Color filterSkin = new Color(119,88,60);
	Color filterTrunks = new Color(41,231,198);
	boolean isHead;
	Color shoesColor;
			
	public ColorFilter2(boolean isHead, Color beltColor, Color skinColor, Color trunksColor, Color hairColor, Color shoesColor)
	{
		canFilterIndexColorModel = true;
		this.isHead = isHead;
		this.skinColor = skinColor;
		this.trunksColor = trunksColor;
		this.hairColor = hairColor;
		this.shoesColor =shoesColor;
		this.beltColor = beltColor;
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

	    int r = ((rgb >> 16) & 0xFF);
	    int g = ((rgb >> 8) & 0xFF);
	    int b = ((rgb >> 0) & 0xFF);	    
		double l = 1;
		
        Color color = null;
        // A pure black pixel sums to 0, so every percentage is NaN. Every test then fails except
        // the last, which returns it with its own alpha.
        float sp = r+b+g;
        double rp = ((float)r / sp) * 100;
        double bp = ((float)b / sp) * 100;
        double gp = ((float)g / sp) * 100;
		
		if (gp > 70)
		{
			l = (double)g/255;
			
			color = skinColor;
		}			
		else if (rp > 60)
		{
			l = ((double)r/255);
			if (isHead)
				color = hairColor;
			else
			 color = trunksColor;
		}
		else if ( (bp > 40) & ((r < 50) & (g < 50) ) )
		{			
			l = ((double)b/255);
			color = shoesColor;
		}
		else if ( (bp < 10) & (!isHead) )
		{
			l = ((double)r/255);
			color = Color.red;
		}
		else if ( (rp < 15) & (!isHead) )
		{
			l = ((double)b/255);
			color = beltColor;
		}
		else if (!(gp < 10))
		{
			// Rebuilt through Color with the source alpha.
			return (new Color(r,g,b,(rgb >> 24) & 0xFF)).getRGB();
		}

        if (color != null)
		{
		  // scale the replacement color by the brightness of the source channel, keeping its alpha
		  color = new Color((int)(color.getRed()*l),(int)(color.getGreen()*l),(int)(color.getBlue()*l),(rgb >> 24) & 0xFF);
		  return color.getRGB();     					
		}		
		
		return (rgb & 0xFF000000) | (r << 16 & 0x00FF0000) |  (g << 8 & 0x0000FF00) |  (b << 0 & 0x000000FF);      					
    }		
}
