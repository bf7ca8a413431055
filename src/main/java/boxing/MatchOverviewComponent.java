/*
 * Swing panel that lists the matches of a MatchContainer in a table, with a button that opens the
 * selected match. Model reads rows straight from the container's vector, and Gui turns each
 * MatchData into cell text by looking both users up in Ratings, so container changes appear after
 * update. Pressing the button passes the selected match's description to the fight action as the
 * event source.
 */
package boxing;

import gui.component.ISimpleTable;
import gui.component.ITableGui;
import gui.component.ITableModel;
import gui.component.ImagePos;
import gui.component.SwingWrappedSimpleTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.zenrito.graphics.Colors;
import net.zenrito.logic.MatchDesc;

public class MatchOverviewComponent extends JPanel {
	ISimpleTable table;
	Ratings ratings;
	ActionListener fightAction, leaveAction;
	MatchContainer container;
	MatchDesc desc;
	JPanel buttonJPanel;
	/**
	 * Row -1 is the header row and has no object behind it.
	 */
	class Model implements ITableModel {

		@Override
		public int getRows() {
			return container.getSize();
		}

		@Override
		public int getColumns() {
			// Gui gives text only for columns 0 to 3, so the fifth column is always empty.
			return 5;
		}

		@Override
		public Object getValueAt(int row, int col) {
			if (row == -1) {
				return null;
			}
			return (Object) container.toVector().elementAt(row);
		}

	}

	Color bg = Colors.ratings_bg_bg;

	class Gui implements ITableGui {

		public Color getDefaultBg() {
			return Color.black;
		}

		public ImagePos getImagePosAt(Object obj, int row, int col,
				boolean selected) {
			return null;
		}

		public Color getBackground(Object obj, int row, int col, boolean selected) {
			return null;
		}

		public Color getForeground(Object obj, int row, int col, boolean select) {
			return null;
		}

		public String getText(Object obj, int row, int col, boolean selected) {
			if (row == -1) {
				if (col == 0)
					return "Match";
				if (col == 1)
					return "Round";
				if (col == 2)
					return "Scheduled for";
				if (col == 3)
					return "Audience";
				return "";
			}
			MatchData d = (MatchData) obj;
			MatchDesc desc = d.getMatchDesc();
			net.zenrito.logic.BoxerInfo info1 = ratings.getBoxerInfo(desc.user1);
			net.zenrito.logic.BoxerInfo info2 = ratings.getBoxerInfo(desc.user2);
			// If either user has no ratings entry, every cell in that row is empty.
			if (info1 == null | info2 == null) {
				return "";
			}
			if (col == 0)
				return info1.name + " VS " + info2.name;
			if (col == 1)
				return "" + d.currentRound;
			if (col == 2)
				return "" + desc.scheduledFor;
			if (col == 3)
				return "" + d.getAudience().size();
			return "";
		}

	}

	public void addMatch(int round,MatchDesc desc) {
		container.addMatch(round,desc);
		update();
	}

	public void clear() {
		container.clear();
	}

	/**
	 * A hidden panel is not refreshed; changes show only after update is called again while it is
	 * visible.
	 */
	public void update() {
		if (!isVisible()) {
			return;
		}
		table.update();
		repaint();
	}

	public void removeMatch(int id) {
		container.removeMatch(id);
		update();
	}

	/**
	 * Rebuilds the whole panel, replacing the table, so any earlier selection is lost.
	 */
	public void buildGui() {
		this.removeAll();
		setLayout(new BorderLayout());
		JButton viewJButton = null;
		viewJButton = GUI.createTextButton("View selected fight..");

		viewJButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// fightAction must be set through setFightAction before the button is used with a
				// row selected.
				if (table.getSelected() != null) {
					MatchData d = (MatchData) table.getSelected();
					desc = d.getMatchDesc();
					fightAction.actionPerformed(new ActionEvent(desc, 1, ""));
				}
			}
		});

		table = new SwingWrappedSimpleTable(new Model(), new Gui());
		table.setSelectionColumn(-1);
		table.setFont(new Font("Arial", 0, 12));
		table.setColWidth(0, 300);
		table.setColWidth(1, 80);
		table.setColWidth(2, 140);

		add(table.getComponent(), BorderLayout.CENTER);
		buttonJPanel = new JPanel();
		buttonJPanel.add(viewJButton);
		add(buttonJPanel, BorderLayout.NORTH);
		update();
	}

	/**
	 * buildGui runs here, after ratings and container are set, because the table's Model and Gui
	 * read both of them.
	 */
	public MatchOverviewComponent(Ratings ratings, MatchContainer container) {
		this.ratings = ratings;
		this.container = container;
		buildGui();
	}

	public void setFightAction(ActionListener al) {
		fightAction = al;
	}

}
