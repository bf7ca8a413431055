/*
 * Shows the list of rooms in a three-column table, with buttons to enter the selected room or
 * reload the list. The table reads its rows straight from the rooms vector through an inline
 * model. An inline renderer turns each Room into its context, type and user-count cells. A refresh
 * empties the vector and asks the shared connection for rooms, and roomsReceived stores the vector
 * returned by the sorter and redraws the table.
 */
package boxing.components;

import boxing.Constants;
import boxing.GUI;
import boxing.rooms.Room;

import gui.component.ISimpleTable;
import gui.component.ITableGui;
import gui.component.ITableModel;
import gui.component.ImagePos;
import gui.component.SwingWrappedSimpleTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import net.seldario.sort.Sorter;

public class RoomsComponent extends JPanel {
	/**
	 * These are the table's rows in display order; the vector is replaced as a whole rather than
	 * edited, and the model always reads whichever vector is current.
	 */
	Vector rooms; //Holds <Room> objects
	Hashtable h_fights;
	long timeDifference;
	ISimpleTable table;

	public void setTimeDifference(long t) {
		timeDifference = t;
	}
	
	public RoomsComponent() {
		rooms = new Vector();
		h_fights = new Hashtable();
		
		setBorder(BorderFactory.createTitledBorder("Rooms"));
		
		ITableModel model = new ITableModel() {
			public int getRows() {
				return rooms.size();
			}
			public int getColumns() {
				return 3;
			}
			// Returns the whole Room for every column of row r, and getText picks the field for
			// each column; an out-of-range row gives null, which getText shows as an empty cell.
			public Object getValueAt(int r, int c) {
				if (r>=0 & r<rooms.size()) 
					return rooms.elementAt(r);
				return null;
			}
		};
		
		ITableGui gui1 = new ITableGui() {
			public Color getBackground(Object o,int r, int c, boolean selected) {
				return null;
			}
			public Color getForeground(Object o,int r, int c, boolean selected) {
				return null;
			}
			public String getText(Object ob,int r, int c, boolean selected) {
				Room room = (Room) ob;
				// Row -1 is the header row, so its text depends only on the column index.
				if (r==-1) {
					if (c==0) return "Name";
					if (c==1) return "Type";
					if (c==2) return "Users online";
					return "";
				}
				if (ob == null) return "";
				if (c==0) return " "+room.getContext();
				if (c==1) return  " Rank";
				if (c==2) {
					// An empty room shows a blank cell instead of 0.
					if (room.size() == 0) {
						return "";	
					}
					else
						return " "+room.size();
				}
				return "";
			}
			public Color getDefaultBg() {
				return Color.black;
			}
			public ImagePos getImagePosAt(Object obj, int r,int c, boolean selected) {
				return null;
			}
		}; 

		
		table = new SwingWrappedSimpleTable (model, gui1);
		table.setColWidth(0, 200);
		table.setColWidth(1, 200);
		table.setColWidth(2, 200);
		
		setLayout(new BorderLayout());
		JButton join =GUI.createTextButton("Enter room");
		join.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nothing happens when no row is selected.
				Room room  = (Room)table.getSelected();
				if (room == null) return;
				Constants.connection.gotoRoom(room.getName());
			}
		});
		
		JButton refresh =GUI.createTextButton("Refresh list");
		refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Swapping in an empty vector clears the table at once; it stays empty until
				// roomsReceived supplies a new list.
				rooms = new Vector();
				table.update();
				Constants.connection.getRooms();
			}
		});
		JPanel buttonPanel = GUI.createJPanel();
		buttonPanel.add(join);
		buttonPanel.add(refresh);
		add(buttonPanel, BorderLayout.NORTH);
		
		add(table.getComponent(), BorderLayout.CENTER);
	}
	
	/**
	 * Sorts the incoming rooms with Sorter, makes the result the table's rows, then redraws.
	 */
	public void roomsReceived (Vector rooms) {
		Sorter sorter = new Sorter();
		Vector sorted = sorter.sort(rooms);
		Enumeration e = sorted.elements();
		while (e.hasMoreElements()) {
			Room room = (Room)e.nextElement();
		}
		
		this.rooms = sorted;
		update();
	}
	
	public void update() {
		table.update();
		repaint();
	}
	
	
}
