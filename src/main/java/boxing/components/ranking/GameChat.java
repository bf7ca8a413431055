/*
 * Keeps a short newest-first list of chat lines and paints them into a translucent rounded box
 * that fades out over successive draws. Adding a message resets the fade strength to full. Each
 * draw multiplies the caller's transparency by that strength, then lowers the strength by the fade
 * factor, down to zero. The main method opens a small window for typing lines and watching them
 * appear.
 */
package boxing.components.ranking;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GameChat
{	
	class Message
	{
		String from;
		String message;
	}
	
	LinkedList list;
	/**
	 * Upper bound on stored messages; the oldest is dropped once it is exceeded.
	 */
	int numberOfMessages ;
	float strength = 1.0f;
	float fadeFac = 0.0f;
	
	public GameChat(int m, float fadeFac)
	{
		list = new LinkedList();
		this.fadeFac = fadeFac;
		numberOfMessages = m;
	}
	
	public void addMessage(String from, String message)
	{
		strength = 1f;
		Message m = new Message();
		m.from = from;
		m.message = message;
		
		// The newest message goes first, so index 0 is drawn at the bottom and removeLast drops
		// the oldest.
		list.addFirst(m);
		
		if(list.size()>numberOfMessages)
			list.removeLast();
	}
	
	public void draw(Graphics2D g, boolean drawOnlyIfNotEmpty, int x, int y, int width, int rows, float transparency, 
	Color bg, Color color, Color borderColor)
	{
		if(drawOnlyIfNotEmpty&list.size()==0)
			return;
		
		int textHeight = g.getFontMetrics().getHeight();
		
		int height = rows*(textHeight);
		
		Composite composite = g.getComposite();
		
		// AlphaComposite rejects alpha outside 0..1 with IllegalArgumentException, so transparency
		// must stay in that range; strength itself is kept within it.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, transparency*strength));
		
		g.setColor(bg);
		g.fillRoundRect(x, y, width, height, 10, 10);
		
		g.setColor(borderColor);
		g.drawRoundRect(x, y, width, height, 10, 10);
		
		g.setColor(color);
		
		int len = list.size();
        for(int i = 0;i<len;i++) {
			if(!(list.get(i) instanceof Message)) continue; //Skip entries that are not messages
			
			Message m = (Message)list.get(i);
			// Lines stack upward from the bottom of the box. With y 10, two rows and a 12-pixel
			// font, entry 0 is at 31 and entry 1 at 19. Every stored message is drawn, so any
			// beyond the row count rise above the box.
			int textY = y+height-i*textHeight-3;
			
			String messageText = m.from+">"+m.message;
			
			g.drawString(messageText, x+3, textY);
			
		}
		
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		
		// Restores the caller's composite so later painting is not faded.
		g.setComposite(composite);
		
		// With fadeFac 0.1 the box is fully transparent after ten draws; fadeFac 0 never fades.
		strength-=fadeFac;
		if(strength<0f)
			strength=0f;
		
	}
	
	public static void main(String[] args)
	{
		JFrame frame = new JFrame();
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
			
		});
	
		final GameChat gameChat = new GameChat(10, 0f);
		
		Font font = new Font("Arial", Font.PLAIN, 10);
		
		final JPanel panel = new JPanel()
		{
			@Override
			public void paint(Graphics g)
			{
				super.paint(g);
				
				gameChat.draw((Graphics2D)g, true, 10, 10, 400, 2,
				0.6f, Color.orange, Color.blue, Color.gray);
			}
		};
		
		final JTextField field = new JTextField(20);
		field.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				gameChat.addMessage("Tester", field.getText());
				panel.repaint();
				field.setText("");
			}
			
		});
	
		frame.getContentPane().add(panel);
		frame.getContentPane().add(field, BorderLayout.NORTH);
		
		frame.setSize(500, 500);
		frame.setVisible(true);
	}
}
