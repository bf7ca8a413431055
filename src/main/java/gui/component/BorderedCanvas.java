/*
 * AWT panel that fills a rounded rectangle inset by a margin, outlines it and draws an optional
 * title along its top edge. The setters only store values that the next paint uses; none of them
 * repaints.
 */
package gui.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class BorderedCanvas extends Panel{

	/**
	 * Inset in pixels on each side; border1 and border2 are the arc width and arc height of the
	 * rounded corners.
	 */
	int margen = 10;
	Color titleColor = Color.black;
	public int border1 = 50, border2=50;
	boolean isBorderEnabled = true;
	Color borderColor=Color.black, contentColor=Color.blue;
	String title;

	public void setBorders(int b1, int b2) {
		border1=b1;
		border2=b2;
	}
	public void setContentColor(Color c) {
		contentColor=c;
	}
	
	public Color getContentColor() {
		return contentColor;
	}
	public void setTitle(String title) {
		this.title=title;
	}
	
	public String getTitle() {
		return title;
	}
	public void setIsBorderEnabled(boolean b) {
		isBorderEnabled=b;
	}
	public boolean isBorderEnabled() {
		return isBorderEnabled;
	}
	public void setMargen(int m) {
		margen=m;
	}
	
	public void setBorderColor( Color c) {
		borderColor=c;
	}
	
	public void setTitleColor(Color color) {
		titleColor=color;
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		// When the border is disabled, only the normal panel painting happens, and that includes
		// leaving out the title.
		if (isBorderEnabled) {
		  Color oldColor = g.getColor();
		  g.setColor(contentColor);
		  // The fill is one pixel wider and taller than the outline because drawRoundRect covers
		  // width+1 by height+1 pixels; on a 400-wide panel with margin 10, both span x 10 to 390.
		  g.fillRoundRect(0+margen,0+margen,1+getBounds().getSize().width-margen*2,1+getBounds().getSize().height-margen*2,border1,border2);
		  g.setColor(borderColor);
		  g.drawRoundRect(0+margen,0+margen,getBounds().getSize().width-margen*2,getBounds().getSize().height-margen*2, border1,border2);
		  if (getTitle()!=null) {
				g.setColor(titleColor);
				// The title starts a fraction of the width in from the margin, e.g. 10+400/11 =
				// 46, with its baseline one pixel above the outline's top edge.
				int stringx = margen+getBounds().width/11;
				int stringy = margen-1;
				g.drawString(getTitle(), stringx, stringy);
		  }
		}
	}
	
	/**
	 * Demo that opens a 400x400 frame with one bordered panel nested in another; closing the
	 * window ends the JVM.
	 */
	public static void main(String ar[]) {
		Frame frame = new Frame();
		frame.setSize(400,400);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		BorderedCanvas c = new BorderedCanvas();
		c.setBorderColor(Color.blue);
		c.setContentColor(Color.lightGray);
		c.setFont(new Font("Arial", Font.BOLD, 8));
		c.setMargen(10);
		c.setTitleColor(Color.black);
		c.setTitle("Select your face");
		c.setLayout(new FlowLayout(FlowLayout.CENTER, 30,30));

		BorderedCanvas p = new BorderedCanvas();
		p.getInsets().top=100;
		p.setTitle("KAJ");
		p.setBackground(null);
		p.setBorders(3,3);
		p.setSize(50,50);
		p.setMargen(20);
		p.setTitle("SKOD");
		p.setBorderColor(Color.red);
		p.setContentColor(Color.green);
		c.add(p);
		frame.add(c,BorderLayout.CENTER);
		frame.setVisible(true);
	}
	public int getMargen() {
		return margen;
	}
}
