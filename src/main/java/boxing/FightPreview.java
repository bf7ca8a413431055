/*
 * Black panel that draws a message and a "name1 vs name2" line, each centred horizontally in
 * 18-point Arial.
 */
package boxing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

import net.zenrito.graphics.Colors;

public class FightPreview extends JPanel
{
	net.zenrito.logic.BoxerInfo info1;
	net.zenrito.logic.BoxerInfo info2;
	String message;	 
		
	public FightPreview(String message, net.zenrito.logic.BoxerInfo info1, net.zenrito.logic.BoxerInfo info2)
	{
		this.message = message;
		this.info1 = info1;
		this.info2 = info2;
		setBackground(Color.black);
		setLayout(new BorderLayout());
	}
	
	public void paint(Graphics g)
	{
                // Paints the black background and any children first, so the text lands on top.
                super.paint(g);
		Font font = new Font("Arial",Font.PLAIN,18);		
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		
		g.setColor(Color.yellow);
		String m = info1.name + " vs " + info2.name;		
		int x = (this.getBounds().width / 2) - fm.stringWidth(m)/2;
		// The matchup line sits two text heights below mid-height and the message one height above
		// it. For example, a height of 400 and a text height of 21 give y values of 242 and 179.
		int y = (this.getBounds().height / 2) + fm.getHeight() *2;		
		g.drawString(m, x,y);
		
		g.setColor(Colors.textBackground);
		x = (this.getBounds().width / 2) - fm.stringWidth(message)/2;
		y = (this.getBounds().height / 2) - fm.getHeight() *1;
		g.drawString(message, x, y);
	}
}
