/*
 * Shows single-player rankings in an ISimpleTable whose rows are the SinglePlayerBoxerInfo entries
 * of a Ratings object. The anonymous ITableModel hands the table a whole boxer object per row, and
 * the ITableGui turns each one into header or cell text by column. update and paint both sort the
 * ratings, so the displayed order follows the Ratings sort. challenge passes a boxer to the
 * listener given to setChallengeListener, which must be set first.
 */
package boxing.singleplayer;

import boxing.GUI;
import boxing.LocalResourceLoader;
import boxing.MainApp;
import boxing.Ratings;

import gui.component.ISimpleTable;
import gui.component.ITableGui;
import gui.component.ITableModel;
import gui.component.ImagePos;
import gui.component.SwingWrappedSimpleTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import net.zenrito.graphics.Colors;
import net.zenrito.logic.BoxerInfo;

public class SinglePlayerRankingViewer extends JPanel {

	private ActionListener challengeListener;
	private Ratings ratings;
	Image belt_image;
	private ISimpleTable table;
	private ScrollPane scrollPane;
	LocalResourceLoader loader;

	public Component getComponent() {
		return this;
	}

	public void setRatings(Ratings ratings) {
		this.ratings = ratings;
		System.out.println("RATINGS SET");
	}

	public int numberOfOnline() {
		if (ratings == null)
			return 0;
		return ratings.size();
	}

	public void paint(Graphics g) {
		// The sort runs after super.paint has drawn the table, so its order shows on the next
		// paint.
		super.paint(g);
		System.out.println("repainting ratings :" + ratings);
		if (ratings != null) {
			System.out.println("SORTING");
			ratings.sort();
		}
	}

	public void update() {
		// Sorting before table.update lets the refreshed table read rows in the new order.
		if (ratings != null)
			ratings.sort();
		updateUI();
		table.update();

		repaint();
	}

	public BoxerInfo getSelected() {
		return (BoxerInfo) table.getSelected();
	}

	public SinglePlayerRankingViewer(MainApp app, Ratings _ratings) {

		ratings = _ratings;
		loader = new LocalResourceLoader(app);
		// Images are awaited before loadImages reads belt.gif from the loader.
		loader.waitForImages();
		loadImages();
		ITableModel model = new ITableModel() {

			public int getRows() {
				return ratings.getBoxers().size();
			}

			public int getColumns() {
				return 7;
			}

			public Object getValueAt(int row, int col) {
				// Rows outside 0 to size-1, including the header row -1, yield null.
				if (row < 0)
					return null;
				if (row >= ratings.getBoxers().size())
					return null;
				SinglePlayerBoxerInfo info = (SinglePlayerBoxerInfo) ratings.getBoxers().elementAt(row);
				return info;

			}
		};
		ITableGui gui = new ITableGui() {
			public Color getForeground(Object obj, int row, int col, boolean isSelected) {
				return null;
			}

			public Color getDefaultBg() {
				return null;
			}

			public Color getBackground(Object obj, int row, int col, boolean isSelected) {
				if (row == -1)
					return Color.black;
				if (isSelected)
					return Colors.ratings_bg_selected;
				return null;
			}

			public String getText(Object obj, int row, int col, boolean isSelected) {

				SinglePlayerBoxerInfo info = (SinglePlayerBoxerInfo) obj;

				// row -1 is the header row
				if (row == -1) {
					if (col == 0)
						return "  Rank";
					if (col == 1)
						return "";
					if (col == 2)
						return " Name";
					if (col == 3)
						return "  Won";
					if (col == 4)
						return "  Lost";
					if (col == 5)
						return "  Ko";
					if (col == 6)
						return "  Draw";

					return "";
				}

				// Champions show "Champ" and others show their row index, so with a champion at
				// row 0 after sorting, the next boxer shows rank 1.
				if (col == 0) {
					if (info.isChampion)
						return "Champ";
					else
						return " " + row;
				}
				if (col == 1)
					return " ";

				if (col == 2)
					return "  " + info.name;
				if (col == 3)
					return "  " + info.won;
				if (col == 4)
					return "  " + info.lost;

				if (col == 5)
					return "  " + info.ko;
				if (col == 6)
					return "  " + info.draw;
				return "";
			}

			public ImagePos getImagePosAt(Object obj, int row, int col, boolean isSelected) {
				if (row < 0)
					return null;
				return null;
			}
		};

		setLayout(new BorderLayout());

		table = new SwingWrappedSimpleTable(model, gui);
		table.setFont(new Font("Arial", 0, 12));
		// Widths derive from 50: columns 0 and 3 to 6 get 50, the blank column 30 and the name
		// column 120, 400 in all.
		int rs = 50;
		table.setColWidth(0, rs);
		table.setColWidth(1, rs - 20);
		table.setColWidth(2, rs + 70);
		table.setColWidth(3, rs);
		table.setColWidth(4, rs);
		table.setColWidth(5, rs);
		table.setColWidth(6, rs);

		table.setSelectionColumn(-2);

		JPanel centerJPanel = GUI.createJPanel();
		JPanel northJPanel = GUI.createJPanel();
		northJPanel.setLayout(new BorderLayout());

		centerJPanel.setLayout(new BorderLayout());

		centerJPanel.add(table.getComponent(), BorderLayout.CENTER);

		setBackground(Colors.defaultTableBg);
		add(centerJPanel, BorderLayout.CENTER);

	}

	private void loadImages() {
		// A failed load is only printed, leaving belt_image null.
		try {
			belt_image = loader.loadRawImage("belt.gif");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setChallengeListener(ActionListener l) {
		this.challengeListener = l;

	}

	public void challenge(BoxerInfo info) {
		// The boxer becomes the event source, so the listener can read it from getSource.
		challengeListener.actionPerformed(new ActionEvent(info, 0, null));
	}
}
