/*
 * Progress bar with a blue background and a green fill that setColor can change.
 */
package net.zenrito.graphics;

import java.awt.Color;

public class EnergyBar extends ProgressBar{
	Color color=Color.green;
	Color bgColor=Color.blue;
	Color dangerColor=Color.red;
	public EnergyBar(double max, int width, int height, boolean isLeft) {
		super(max,width,height,isLeft);
	}
	public Color getBackground(){
		return bgColor;
	}		
	public void setColor(Color c){
		color=c;
	}
	public Color getColor() {		
		// Under 25 percent the fill is red: max 100 and value 24 give red, while 25 keeps the
		// normal colour.
		if(super.getPercent()<25)
			return dangerColor;
		else
			return color;
	}
	
}
