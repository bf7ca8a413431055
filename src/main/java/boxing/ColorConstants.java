/*
 * Maps hair and skin colour names to fixed, shared RGB colours by exact, case-sensitive string
 * comparison.
 */
package boxing;

import java.awt.Color;

public class ColorConstants
{
	static Color hairRed = new Color(192,0,0);
	static Color hairBlack = new Color(12,12,12);
	static Color hairBrown = new Color(64,0,0);
	static Color hairBlond = new Color(253,254,146);
	static Color hairGray = new Color(152,152,152);
	static Color brownSkin = new Color(99, 49, 0);
	static Color whiteSkin = new Color(254,74,87); 	
	

	public static Color getHairColor(String color)
	{
		if (color.equals("red"))
			return hairRed;
		else if (color.equals("black"))
			return hairBlack;
		else if (color.equals("brown"))
			return hairBrown;
		else if (color.equals("blond"))
			return hairBlond;		
		else if (color.equals("gray"))
			return hairGray;				
		// Any other hair name, such as "Red", yields null.
		return null;
	}

	public static Color getSkinColor(String color)
	{
		// Only "black" selects the brown skin tone, and every other string gets the pale one.
		if (color.equals("black"))
			return brownSkin;
		else
		    return whiteSkin;				
	}
}
