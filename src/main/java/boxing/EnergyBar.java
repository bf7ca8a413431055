/*
 * Progress bar with a blue background, drawn in the setColor value (green by default), or in red
 * below 25 percent.
 */
package boxing;

import java.awt.Color;

public class EnergyBar extends ProgressBar
{
   Color color = Color.green;
   Color dangerColor;
   Color bgColor = Color.blue;
    
    public EnergyBar(double max, int width, int height, boolean isLeft)
    {
        super(max,width,height, isLeft);
        dangerColor = Color.red;
    }
    
    public Color getBackground()
    {
        return bgColor;
    }
    
    public void setColor(Color c)
    {
        this.color = c;
    }
    
    public Color getColor()
    {
        // At exactly 25 percent the normal colour is kept.
        if (super.getPercent() < 25)
		{
            return dangerColor;
		}
        else
            return color;       
    }    
}
