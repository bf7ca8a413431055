/*
 * AWT list that reads its items from a ListModel and asks a ListGui for each item's text and
 * colours. It paints the rows top to bottom into an offscreen image and then copies that image to
 * the screen. Paint stores the font height in textHeight, and the click handler uses it to turn a
 * y position into a row index.
 */
package gui.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class List2 extends Panel{

	ListModel model;
	ListGui gui;
	int textHeight = 10;
	/**
	 * Starts at 0, so the first item is highlighted until a click changes the selection.
	 */
	int selected;
	Color selectionColor=(Color.blue);
	
	public Component getComponent() {
		return this;
	}

	public Object getSelected() {
		return model.getValueAt(selected);
	}

	public void update() {
		invalidate();
		validate();
		repaint();
	}

	public List2(ListModel model, ListGui listGui) {
		super(new BorderLayout());
		this.model=model;
		this.gui=listGui;
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// With a 15-pixel font height, a click at y=40 selects row 2; a click below the
				// last item leaves the selection unchanged.
				int row=e.getPoint().y/textHeight;
				if (row<model.getSize()) selected=row;
				repaint();
			}
		});
	}	
	
	public void setSelectionColor(Color color) {
		selectionColor=color;
	}
	
	public Color getSelectionColor() {
		return selectionColor;
	}
	
	/**
	 * Height fits every item plus 30 pixels, e.g. 5 items at 15 pixels give 105; the width stays
	 * the current width.
	 */
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		return new Dimension(getBounds().width,model.getSize()*fm.getHeight()+30);
	}
	
	public void paint(Graphics gr) {
		Image img= createImage(getSize().width,getSize().height);
		Graphics g = img.getGraphics();
		super.paint(g);
		FontMetrics fm = g.getFontMetrics();
		textHeight=fm.getHeight();
		int h=textHeight;
		int x = 5; int y=h;
		for(int i=0; i<model.getSize(); i++) {
			boolean sel = selected==i;
			Object obj = model.getValueAt(i);
			Color bg = gui.getBackground(obj,i,sel);
			Color fg = gui.getForeground(obj,i,sel);
			String text = gui.getText(obj,i,sel);
			// A null text stops painting, so the items after it are not drawn.
			if (text==null) break;
			if (sel) {
				g.setColor(getSelectionColor());
				g.fill3DRect(x,y-h+5,getBounds().width,h,true);
			}
			g.setColor(fg);
			g.drawString(text,x,y);
			y+=h;
		}
		g.dispose();
		gr.drawImage(img,0,0,this);
	}

}
