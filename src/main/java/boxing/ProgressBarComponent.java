/*
 * Swing panel that implements Progress by passing values to a bar from the graphics library and
 * paints the title with the bar to its right. It repaints itself and its parent only when the
 * whole-number percentage rises, so many small updates do not each trigger a repaint. reset sets
 * max to 0, so paint then shows only the title.
 */
package boxing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import net.zenrito.graphics.Colors;

/*
 * 
 * Progress bar component, implements Progress as a 
 * JComponent
 * 
 */
public class ProgressBarComponent extends JPanel implements Progress {
	net.zenrito.graphics.ProgressBar bar;
	String title = "";
	Component parent;
	Image image;

	public net.zenrito.graphics.ProgressBar getBar() {
		return bar;
	}

	double lastPercent = 0.0;

	public void progress(int value, int max) {
		bar.setValue(value);
		bar.setMax(max);
		double percent = bar.getPercent();
		// Compares truncated percents: going from 41.7 to 41.9 does nothing, while 41.9 to 42.0
		// repaints. After the percent falls, nothing repaints until it passes lastPercent again,
		// unless reset clears it.
		if ((int) percent > (int) lastPercent) {
			lastPercent = percent;
			parent.repaint();
			this.repaint();
		}
	}

	public ProgressBarComponent(Component parent) {
		this.parent = parent;
		bar = new net.zenrito.graphics.ProgressBar() {
			public Color getBackground() {
				return Colors.textBackground;
			}

			public Color getColor() {
				return Color.yellow;
			}
		};
		bar.setTitle(title);
		bar.setWidth(100.0);
		bar.setHeight(10.0);

	}

	public Dimension getPreferredSize() {
		return new Dimension(200, 20);

	}

	public void setTitle(String title) {
		this.title = title;
		this.repaint();
	}

	public void reset() {
		bar.setMax(0.0);
		bar.setValue(0.0);
		lastPercent = 0.0;
		this.repaint();
		setTitle("");

	}

	public void clear() {
	}

	public void paint(Graphics gr) {
		super.paint(gr);
		Graphics g = gr;

		Font font = g.getFont();
		FontMetrics fm = getFontMetrics(font);
		double w = getSize().width;
		double h = getSize().height;

		g.setColor(this.getForeground());
		int x1 = 0;
		// Places the baseline a third of the font height below the middle, which roughly centers
		// the text vertically.
		int y1 = toInt((h / 2.0) + (fm.getHeight() / 3.0));
		g.setColor(Color.LIGHT_GRAY);
		g.drawString(title, x1, y1);

		// A zero max means nothing is in progress, and it would also make the percent divide by
		// zero.
		if (bar.getMax() == 0.0)
			return;
		// The bar starts 65 pixels after the end of the title text.
		int x2 = fm.stringWidth(title) + 65;

		int y2 = toInt(h / 2.0 - bar.getHeight() / 2.0);
		bar.draw(x2, y2, g);

	}

	public int toInt(double d) {
		return (int) d;
	}

}
