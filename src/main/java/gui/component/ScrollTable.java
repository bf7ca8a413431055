/*
 * Puts a Table inside a JScrollPane and passes each vertical scrollbar value to the table as its
 * start offset, then repaints. The table therefore paints only the rows in view. This panel is
 * passed to the table as its parent component, so this panel's height decides how many rows the
 * table draws.
 */
package gui.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ScrollTable extends JPanel {

	int startY=0;
	Table table;
	JScrollPane scrollPane;
	
	public void update() {
		updateUI();
	}
	
	public ScrollTable(ITableModel model, ITableGui gui) {
		setLayout(new BorderLayout());
		Panel emptyPanel = new Panel() {
			public Dimension getPreferredSize() {
				return new Dimension(2000,2000);
			}
			
			public void paint(Graphics g) {
				g.setColor(Color.blue);
				g.fillRect(100,startY,300,300);
			}
		};
		table = new Table(this,model,gui);
		scrollPane=new JScrollPane(table);
		add(scrollPane,BorderLayout.CENTER);
		scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
			    table.setStartY(e.getValue());
			    startY=e.getValue();
			    table.repaint();
			}
		});
	}
	
	public void setColWidth(int col, int width) {
		table.setColWidth(col,width);
	}
	
	public void setSelectionColumn(int col) {
		table.setSelectionColumn(col);
	}
	
	/**
	 * The JPanel constructor installs look-and-feel defaults, which can call setFont before table
	 * is assigned; the null check covers that case.
	 */
	public void setFont(Font font) {
		super.setFont(font);
		if (table!=null) table.setFont(font);
	}
	
	public Object getSelected() {
		return table.getSelected();
	}
	
}
