/*
 * Horizontal bar that keeps a maximum, a current value and a size, leaving colours to subclasses.
 * draw outlines it in white, fills the background, then fills a share of the width equal to value
 * over max, anchored at the left or right edge.
 */
package net.zenrito.graphics;

import java.awt.Color;
import java.awt.Graphics;

public abstract class ProgressBar {
	double max;
	double value;
	double width,height;
	boolean isLeft=true;
	String title="";
	public ProgressBar(){					
	}
	public void setTitle(String title){
		this.title=title;
	}
	public ProgressBar(double max,int width,int height,boolean isLeft){
		this.max=max;
		this.width=width;
		this.height=height;
		// A new bar starts full.
		value=max;
		this.isLeft=isLeft;
	}	
	
	public void setMax(double max){
		this.max=max;
	}
	public void setWidth(double w){
		this.width=w;
	}
	public void setHeight(double h){
		this.height=h;
	}
	public double getMax(){
		return max;
	}	
	/**
	 * Only values above max are clamped; negative ones are kept.
	 */
	public void setValue(double value){
		if(value>max)
			this.value=max;
		else
			this.value=value;
	}
	public void addValue(double value) {
		setValue(this.value+value);    	
    }
	public abstract Color getColor();
	public abstract Color getBackground();		
	public double getPercent(){
		// A value of 50 with max 200 gives 25; a max of zero gives infinity or NaN.
		return (value/max)*100;		
	}
	public void clear(Graphics g){
		g.setColor(getBackground());
		g.fillRect(0,0,(int)width,(int)height);
	}
	public void draw(int x,int y,Graphics g){
		Color barColor=getColor();
		int space=3;
		g.setColor(Color.white);
		g.drawRect(x,y,(int)width+1,(int)height);
		g.setColor(getBackground());
		if(isLeft)
			g.fillRect(x+1,y+1,(int) width,(int)height-1);
		else
			g.fillRect(x+1,y+1,(int) width, (int)height-1);

		g.setColor(barColor);
		// Width 100 at 25 percent gives w 25; a right bar then starts at x+1+75.
		int w=(int)(width*(getPercent()/100));		
		if(isLeft)
			g.fillRect(x+1,y+1,w,(int)height-1);
		else
			g.fillRect((int)(x+1+width-w),y+1,w,(int)height-1);
	}
	public boolean isLeft() {
		return isLeft;
	}
	public void setLeft(boolean isLeft) {
		this.isLeft = isLeft;
	}
	public double getHeight() {
		return height;
	}
	public String getTitle() {
		return title;
	}
	public double getValue() {
		return value;
	}
	public double getWidth() {
		return width;
	}

}
