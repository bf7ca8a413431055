/*
 * Horizontal bar that fills a share of its width equal to value over max, in colors given by
 * subclasses. Left bars grow from the left edge and the others grow from the right edge.
 */
package boxing;

import java.awt.Color;
import java.awt.Graphics;

public abstract class ProgressBar {
	double max, value, width, height;
	boolean isLeft = true;
	String title = "";

	public ProgressBar() {
	}

	public void setTitle(String title) {

		this.title = title;
	}

	public ProgressBar(double max, int width, int height, boolean isLeft) {
		this.max = max;
		this.width = width;
		this.height = height;
		// A new bar starts full.
		this.value = max;
		this.isLeft = isLeft;

	}

	public void setMax(double max) {
		this.max = max;
	}

	public void setWidth(double w) {
		this.width = w;
	}

	public void setHeight(double h) {
		this.height = h;
	}

	public double getMax() {
		return max;
	}

	/**
	 * Values above max are capped at max.
	 */
	public void setValue(double value) {
		if (value > max) {
			this.value = max;
		} else {
			this.value = value;
		}
	}

	public void addValue(double value) {
		setValue(this.value + value);
	}

	public abstract Color getColor();

	public abstract Color getBackground();

	/**
	 * Example: value 30 with max 120 gives 25.0. A max of 0 divides by zero, which for doubles
	 * gives NaN or infinity.
	 */
	public double getPercent() {
		return (value / max * 100.0);
	}

	public void clear(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, (int) width, (int) height);
	}

	public void draw(int x, int y, Graphics g) {
		
		
		
		Color barColor = getColor();
		int space = 3;
		g.setColor(Color.white);
		// The outline is one pixel wider than the bar so that the fill, which starts at x+1, fits
		// inside it.
		g.drawRect(x, y, (int) width + 1, (int) height);

		g.setColor(getBackground());
		if (isLeft){
			g.fillRect(x+1, y+1, (int) width, (int) height -1);
		}else {
			g.fillRect(x+1, y+1, (int) width, (int) height -1);	
		}
		

		g.setColor(barColor);
		// Example: width 100 at 25% gives w 25. A right-side bar then starts at x+1+75, so it ends
		// at the same right edge as a full bar.
		int w = (int) (width * (getPercent() / 100.0));
		if (isLeft)
			g.fillRect(x+1, y+1, w, (int) height -1);
		else
			g.fillRect((int) (x +1+ width - w), y+1, w, (int) height -1);
		

	}

}
