package boxing.components;

import boxing.GameStateViewer;
import boxing.Result;
import boxing.Score;
import boxing.ScoreCardDesc;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * ResultPaint is for painting a Result object on a Graphics.<BR>
 * When the draw method is called, we must have the classes <B>ScoreCardDesc</B> with the
 * scores of the judges and <B>Result</B> with the names of the boxers and the result of the fight.
 **/
public class ResultPaint {
	Result result;
	Component parentComponent;
	String message;
	
	/**
	 * Create a ResultPaint object.
	 * @param c  the component this object is to be drawn on (normally a JPanel).
	 * @param r the Result object.
	 * @param message A message to show below the scorecard. Might be null.
	 */
	public ResultPaint (Component c, Result r, String message) {
		this.result = r;
		parentComponent = c;
		this.message = message;
	}
	
	/**
	 * Draw the result.
	 * @param g2 the Graphics to draw on.
	 */
	public void draw (Graphics g2){
		// A GameStateViewer supplies its own drawing width, which replaces the component width for
		// all centring below.
		int width = parentComponent.getWidth();
		if (parentComponent instanceof GameStateViewer) {
			GameStateViewer v = (GameStateViewer)parentComponent;
			width = v.getAreaWidth();
		}
			
		
		Graphics2D g = (Graphics2D) g2;
		
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		// Drawing uses SRC_ATOP at 0.8 alpha, so everything painted below shows only where the
		// target already has pixels, and lets those pixels show through slightly.
		g.setComposite  (AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, (float)0.8));
		
		//Split result into tokens
		String resultText = result.getText();
		StringTokenizer st = new StringTokenizer(resultText, "\n");
		
		//Paint the fight result
		Font font = new Font("Arial", Font.BOLD, 15);
		g.setFont(font);
		g.setColor(Color.white);
		FontMetrics fm = parentComponent.getFontMetrics(font);
		int y = 160, x = 0;
		
		//Paint fight result
		st = new StringTokenizer(resultText, "\n");
		g.setColor(Color.white);
		int margen = 100;
		// The box spans the width minus 100 px on each side and starts 30 px above the first
		// baseline. With width 500 it runs from x 100 to x 400, and its height is fixed at 350.
		g.fillRoundRect(margen, y-30, width-margen*2, 350, 10,10);
		st = new StringTokenizer(resultText, "\n");
		g.setColor(Color.blue);
		
		while (st.hasMoreElements()) {
			String s = (String)st.nextElement();
			// Centre each line. With width 500 and a 120 px line, x is 250 - 60 = 190.
			x = (width/2) - (fm.stringWidth(s)/2);
			g.drawString(s, x, y);
			y += fm.getHeight();
		}
		
		//Draw the scorecard
		font = new Font("Arial", Font.BOLD, 12);
		g.setFont(font);
		fm = g.getFontMetrics();
		
		ScoreCardDesc sc = result.scoreCard;
		int score_margen = 110;
		// The round column starts at width/2 - 165, which is 85 for width 500. After the 50 px
		// shift below, the judges sit at 135, 245 and 355.
		x = (width/2) - (score_margen*2) + score_margen/2;
		y += 10;
		String nameLeft = result.name1;
		String nameRight= result.name2;
		// Names are swapped when username2 is on the left, so the heading reads left boxer first.
		// userLeft must not be null.
		if (result.userLeft.equals(result.username2)) {
			nameLeft = result.name2;
			nameRight = result.name1;
		}
		
		g.setColor(Color.red);
		drawMiddle(g, "Scorecard for fight : "+nameLeft+"-"+nameRight, y, width);
		
		
		g.setColor(Color.blue);
		y += 20;
		g.drawString("Round", x, y);
		int tempY = y+fm.getHeight();
		
		// The number of rows comes from judge 1's first list. Every judge's lists need at least
		// that many entries.
		for (int i  = 0 ; sc != null && i < sc.judge1Scores.boxer1Rounds.size() ; i++) {
			g.setColor(Color.black);
			g.drawString("  "+(i+1), x, tempY);
			tempY += fm.getHeight();
		}
			
		x+=50;
		if (sc != null) {
			drawScore(sc.judge1Scores, x,y, "Judge1", g);
			drawScore(sc.judge2Scores, x+score_margen,y, "Judge2", g);
			drawScore(sc.judge3Scores, x+score_margen*2,y,  "Judge3", g);
		}
		
		g.setColor(Color.black);
		g.setFont(new Font("Arial", Font.BOLD, 16));
		if (message != null) 
			drawMiddle(g, message, y +245, width);
		
		if (sc == null) 
			return;
	}
	
	/**
	 * Draws one judge's column: the score for each round, and 45 px to the right the running
	 * total. boxer2Rounds must be at least as long as boxer1Rounds, and both must hold Integer.
	 * Rounds 10-9 then 9-10 show totals 10-9 then 19-19.
	 */
	public void drawScore (Score score, int x, int y, String judge, Graphics g) {
		Vector rounds1 = score.boxer1Rounds;
		Vector rounds2 = score.boxer2Rounds;
		int total_score1 = 0;
		int total_score2 = 0;
		
		g.setColor(Color.blue);
		g.drawString(judge+" / total", x, y);
		y += 15;
		
		for (int i = 0 ; i < rounds1.size() ; i++) {
			int score1 = ((Integer)rounds1.elementAt(i)).intValue();
			int score2 = ((Integer)rounds2.elementAt(i)).intValue();
			total_score1 += score1;
			total_score2 += score2;
			
			String str = " "+score1+" - "+score2;
			g.setColor(Color.black);
			g.drawString(str, x, y);
			
			String total = " "+total_score1+"-"+total_score2;
			g.setColor(Color.red);
			g.drawString(total, x+45, y);
			
			FontMetrics fm = g.getFontMetrics();
			
			y += fm.getHeight();
		}
	}
	
	public static void main (String [] args) {
		final Result r  = new Result();
		r.username1 = "srl";
		r.username2 = "mvn";
		
		r.userLeft = "mvn";
		r.userRight = "srl";
		r.name1 = "Sugar Ray Leonard";
		r.name2 = "Marvin Hagler";

		r.result_type = 1;
		r.round = 12;
		
		ScoreCardDesc desc = new ScoreCardDesc();
		desc.judge1Scores = new Score();
		desc.judge2Scores = new Score();
		desc.judge3Scores = new Score();
		r.scoreCard = desc;
		
		for (int i = 0 ; i< 15; i++) {
			desc.judge1Scores.boxer1Rounds.addElement(new Integer(10));
			desc.judge1Scores.boxer2Rounds.addElement(new Integer(10));
			desc.judge2Scores.boxer1Rounds.addElement(new Integer(10));
			desc.judge2Scores.boxer2Rounds.addElement(new Integer(10));
			desc.judge3Scores.boxer1Rounds.addElement(new Integer(10));
			desc.judge3Scores.boxer2Rounds.addElement(new Integer(10));
		}
		
		
		JFrame frame = new JFrame() {
			ResultPaint p;
			public void paint (Graphics g) {
				// Created on the first paint because it needs the frame as its component.
				if (p == null) {
					p = new ResultPaint(this, r, "skod");
				}
				// The frame is painted first so the result is drawn on top of it.
				super.paint(g);
				p.draw(g);
			}
		};
		
		frame.setSize(500, 500);
		frame.setVisible(true);
	}
	
	//Draw a string horisontal centered at y
	private void drawMiddle(Graphics g, String str, int y, int width) {
		FontMetrics fm = g.getFontMetrics();
		g.drawString(str, (width/2) - (fm.stringWidth(str)/2), y);
	}
}
