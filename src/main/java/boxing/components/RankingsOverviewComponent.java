/*
 * Lists rankings in a five-column table, with buttons to enter a ranking's room, join it or leave
 * it. The table model reads the ranks Vector on every call, so replacing it in ranksReceived and
 * calling table.update refreshes the display. Each button acts on the selected row through
 * Constants.connection and does nothing when no row is selected.
 */
package boxing.components;

import boxing.Constants;
import boxing.GUI;
import boxing.OptionPane;
import boxing.ranking.ClientRank;
import boxing.ranking.Rank;

import gui.component.ISimpleTable;
import gui.component.ITableGui;
import gui.component.ITableModel;
import gui.component.ImagePos;
import gui.component.SwingWrappedSimpleTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RankingsOverviewComponent extends JPanel {
	
	Vector ranks=new Vector();
	
	Hashtable h_fights=new Hashtable();
	long timeDifference;
	ISimpleTable table;
			
	/**
	 * Redraws the table from the current ranks without changing them.
	 */
	public void update() {
		table.update();
	}
	
	public void setTimeDifference(long t) {
		timeDifference=t;
	}
	/**
	 * A null list is ignored and the previous rows stay shown; otherwise the given Vector itself
	 * becomes the model's data.
	 */
	public void ranksReceived(Vector ranks) {
		if (ranks==null) return;
		this.ranks=ranks;
		table.update();
		}
	
	public RankingsOverviewComponent() {
			
		setBorder(BorderFactory.createTitledBorder("Rankings"));
		// Each cell's value is the whole rank object for its row, and tableGui picks the field by
		// column; rows outside the list give null.
		ITableModel model=new ITableModel() {
			public int getRows() {
					return ranks.size();
					}
					public int getColumns() {
							return 5;
					}
					public Object getValueAt(int r,int c) {
							if (r>=0&r<ranks.size())
								return ranks.elementAt(r);
							else return null;
						}

			};

		ITableGui tableGui=new ITableGui() {

			public Color getBackground(Object o,int r,int c,boolean selected) {
				return null;
			}
			public Color getForeground(Object o,int r,int c,boolean selected) {
				return null;
			}

			// The cast runs before any null check; casting null is allowed, but a non-ClientRank
			// object throws ClassCastException.
			public String getText(Object ob,int r,int c,boolean selected) {
				ClientRank rank=((ClientRank)ob);
				// Row -1 is the header row and gets column titles instead of rank data.
				if (r==-1) {
					if (c==0) return"Id";
					if (c==1) return"Name";
					if (c==2) return"Type";

					if (c==3) return"Your rank";
					if (c==4) return"Points";
					return"";
						}
					// Empty cells render as blank; columns 3 and 4 read from rank.rankPos.
					if (ob==null) return"";
					if (c==0) return " "+rank.id;
							if (c==1) return " "+rank.name;			
								if (c==2) return " "+rank.getRatingDesc();
								if (c==3) return rank.rankPos.getRankDesc();
						if (c==4) return""+rank.rankPos.points;
					return "";					
				}
				public Color getDefaultBg() {
			return null;

		}

		public ImagePos getImagePosAt(Object obj,int r,int c,boolean selected) {
			return null;
		}
	};

		table=new SwingWrappedSimpleTable(model,tableGui);
		// Five columns of 130 each give a total width of 650.
		table.setColWidth(0,130);
		table.setColWidth(1,130);
		table.setColWidth(2,130);
		table.setColWidth(3,130);
		table.setColWidth(4,130);

		setLayout(new BorderLayout());
		JButton enterJButton=GUI.createTextButton("Enter room");
		enterJButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// With no selection the press does nothing.
					Rank r=(Rank)table.getSelected();
					if (r!=null) {
						// Failures are printed and shown to the user.
						try {
							Constants.connection.gotoRoom(r.id);
						} catch (Exception ex) {
							ex.printStackTrace();
							JOptionPane.showMessageDialog(RankingsOverviewComponent.this,"Could not enter the room: "+ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			});

		JButton applyJButton=GUI.createTextButton("Join rank");
		applyJButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Rank r=(Rank)table.getSelected();
					if (r!=null) {
						// Join failures are only printed, with no dialog for the user.
						try {
							Constants.connection.applyRank(r.id);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			});

		JButton removeJButton=GUI.createTextButton("Remove from rank");
		removeJButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Rank r=(Rank)table.getSelected();
					if (r!=null) {
						try {
							// Declining the confirmation sends nothing to the connection; errors
							// from the dialog or the removal are printed.
							if (OptionPane.confirm("Confirm","This will remove you from the '"+r.name+"' ranking list, is that ok ?")) {
								Constants.connection.removeFromRank(r.id);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			});

		JPanel buttonJPanel=GUI.createJPanel();
		buttonJPanel.add(enterJButton);
		buttonJPanel.add(applyJButton);
		buttonJPanel.add(removeJButton);
		add(buttonJPanel,BorderLayout.NORTH);

		// Buttons sit above the table, which fills the remaining space.
		add(table.getComponent(),BorderLayout.CENTER);
	}
}
