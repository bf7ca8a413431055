/*
 * Lists scheduled fights in a seven-column table, with buttons to sign in, sign off, claim a
 * timeout victory or reload the list. Fights are kept twice: in the fights vector, which sets the
 * row order, and in h_fights keyed by fight id, so status updates can find a fight directly.
 * addScheduledFight fills both, and scheduledFightUpdate changes the matching fight in place and
 * repaints; the button actions go through the shared connection. The col_ constants give each
 * column's index to the model, the renderer and the width setup alike.
 */
package boxing.components;

import boxing.ClientScheduledFight;
import boxing.Constants;
import boxing.GUI;
import boxing.ScheduledFight;
import boxing.Sf_Update;

import gui.component.ITableGui;
import gui.component.ITableModel;
import gui.component.ImagePos;
import gui.component.Table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JOptionPane;

import net.seldario.date.DateFormater;

public class ScheduledFightsComponent extends JPanel {
	/**
	 * These are column indexes, and col_size must be one more than the largest so that getColumns
	 * covers every column.
	 */
	final static int col_size = 7;
	final static int  col_opp = 0;
	final static int  col_sigin = 1;
	final static int  col_rank = 2;
	final static int  col_schfor = 3;
	final static int  col_type = 4;
	final static int  col_oppstatus = 5;
	final static int  col_status = 6;
	Vector fights;
	Hashtable h_fights;
	/**
	 * Offset passed to DateFormater when the last sign-in time is shown.
	 */
	long timeDifference;
	Table table;

	public void setTimeDifference(long t) {
		timeDifference = t;
	}
	
	public void update() {
		updateUI();
	}
	
	public int getNumberOfFights() {
		return fights.size();
	}
	
	/**
	 * Looks the fight up by id in h_fights, so it must already have been added through
	 * addScheduledFight. The object is changed in place, so its row in fights shows the new
	 * signed-in state, status and game id on the next repaint.
	 */
	public void scheduledFightUpdate (Sf_Update update) {
		ClientScheduledFight sf = (ClientScheduledFight)h_fights.get(new Integer(update.id));
		sf.signed_in = update.signed_in;
		sf.status = update.status;
		sf.current_game_id = update.game_id;
		
		table.updateUI();
		
		
	}

	
	/**
	 * Keeps fights and h_fights in step: the vector sets the row order, and the table maps the id
	 * to the same object.
	 */
	public void addScheduledFight(ClientScheduledFight sf) {
		fights.addElement(sf);
		h_fights.put(new Integer(sf.id), sf);
		update();
	}
	
	public ScheduledFightsComponent() {
		fights = new Vector();
		h_fights = new Hashtable();
		
		
		setBorder(BorderFactory.createTitledBorder("Scheduled fights"));
		
		ITableModel model = new ITableModel() {
			public int getRows() {
				return fights.size();
			}
			public int getColumns() {
				return col_size;
			}
			public Object getValueAt(int r, int c) {
				if (r>=0 & r<fights.size()) 
					return fights.elementAt(r);
				return null;
			}
		};
		
		ITableGui gui1 = new ITableGui() {
			public Color getBackground(Object o,int r, int c, boolean selected) {
				// The header row (-1) and unselected rows are black; the selected row is blue.
				if (r == -1) return Color.black;
				if (selected) 
					return Color.blue;
				else 
					return Color.black;
			}
			public Color getForeground(Object o,int r, int c, boolean selected) {
				if (r==-1) 
					return Color.green;
				ClientScheduledFight sf = (ClientScheduledFight)o;
				
				if (sf == null) 
					return Color.white;
				// Only the opponent-status column is coloured by value: gray when the opponent is
				// offline, green otherwise.
				if (c==col_oppstatus) 
					if (sf.opponentStatus.equals("offline"))
						return Color.gray;
					else
						return Color.green;
				
				return Color.white;
			}
			public String getText(Object ob,int r, int c, boolean selected) {
				ClientScheduledFight sf = (ClientScheduledFight) ob;
				if (r==-1) {
					if (c==col_type) return "Type";
					if (c==col_schfor) return "Sch. for";
					if (c==col_opp) return "Opponent";
					if (c==col_sigin) return "Last signin";
					if (c==col_rank) return "Rank";
					if (c==col_status) return "Fight status";
					if (c==col_oppstatus) return "Opp. status";
					return "";
				}
				if (ob == null) return "";
				// sch_for is shown as it is; the type column has text only for unification and
				// title-shot fights and is blank for any other type.
				if (c==col_schfor) return ""+sf.sch_for;
				if (c==col_type) {
					if (sf.type == ClientScheduledFight.TYPE_UNIFICATION)
						return "Unification";
					if (sf.type == ClientScheduledFight.TYPE_TITLESHOT)
						return "Title bout";
				}
				else if (c==col_opp) return  " "+sf.name2+" ";
				else if (c==col_sigin) return  " "+DateFormater.dateAndTime(sf.last_signin, timeDifference);
				else if (c==col_status) {
					String status = "";
					// Maps the three known status codes to text, and any other code gives an empty
					// cell; STATUS_STARTED reads as waiting for players.
					if (sf.status == ClientScheduledFight.STATUS_WAITING)
						status = "Waiting..";
					else if (sf.status == ClientScheduledFight.STATUS_STARTING_UP)
						status = "Starting up..";
					else if (sf.status == ClientScheduledFight.STATUS_STARTED)
						status = "Waiting for players..";
					return status;
				}
				else if (c==col_rank) return sf.rank_id;
				if (c==col_oppstatus) return sf.opponentStatus; 
				return "";
			}
			public Color getDefaultBg() {
				return Color.black;
			}
			public ImagePos getImagePosAt(Object obj, int r,int c, boolean selected) {
				return null;
			}
		}; 

		
		// Widths are set per column constant, so moving a column means changing only its constant.
		table = new Table(this, model, gui1);
		table.setColWidth(col_opp, 120);
		table.setColWidth(col_rank, 50);
		table.setColWidth(col_schfor, 50);
		table.setColWidth(col_oppstatus, 90);
		table.setColWidth(col_status, 130);
		table.setColWidth(col_type, 70);
		table.setColWidth(col_sigin, 120);
		
		setLayout(new BorderLayout());
		
		JButton sign_in_to_fight =GUI.createButton("Sign in");
		sign_in_to_fight.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ScheduledFight sf = (ScheduledFight)table.getSelected();
				if (sf ==null) return;
				try {
					// Boxer info for username2 is requested before signing in; if either call
					// throws, the exception message appears in a dialog.
					Constants.connection.loadBoxerInfo(sf.username2);
					Constants.connection.signInToFight(sf.id);
				} catch (Exception e2) {
					JOptionPane.showMessageDialog(ScheduledFightsComponent.this, "Could not sign in to fight: " + e2.getMessage());
				}
				
			}
		});
		
		JButton refresh =GUI.createButton("Refresh");
		refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the vector is emptied and h_fights keeps its entries; the table stays empty
				// until fights are added again through addScheduledFight.
				fights.removeAllElements();
				update();
				Constants.connection.getSchFights();
			}
		});
		
		JButton claim_victory =GUI.createButton("Claim victory (due to timeout)");
		claim_victory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ClientScheduledFight sf = (ClientScheduledFight) table.getSelected();
				if (sf!=null) {
					try {
						Constants.connection.claimVictory(sf.id);
					} catch (Exception e2) {
						JOptionPane.showMessageDialog(ScheduledFightsComponent.this, "Could not claim victory: " + e2.getMessage());
					}
				}
			}
		});
		
		JButton sign_off_from_fight =GUI.createButton("Sign off from fight");
		sign_off_from_fight.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This call takes no fight id, unlike sign in and claim victory, so it runs
				// whether or not a row is selected.
				Constants.connection.signOffFromFight();
			}
		});
		JPanel buttonPanel = GUI.createJPanel();
		buttonPanel.add(sign_in_to_fight);
		buttonPanel.add(sign_off_from_fight);
		buttonPanel.add(claim_victory);
		buttonPanel.add(refresh);
		add(buttonPanel, BorderLayout.NORTH);
		
		add(table, BorderLayout.CENTER);
	}
}
