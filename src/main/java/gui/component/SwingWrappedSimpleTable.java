/*
 * ISimpleTable backed by a JTable whose model and cell renderer adapt the given ITableModel and
 * ITableGui. The renderer is registered for Object, the column class that DefaultTableModel
 * reports for every column.
 */
package gui.component;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class SwingWrappedSimpleTable extends JTable implements ISimpleTable {

	SwingWrappedTableModel model;
	SwingWrappedTableGui gui;
	JScrollPane scrollPane;
	
	public SwingWrappedSimpleTable(ITableModel tableModel, ITableGui tableGUI) {
		super(new SwingWrappedTableModel(tableModel, tableGUI));
		model=(SwingWrappedTableModel) getModel();
		gui = new SwingWrappedTableGui(tableGUI);
		setDefaultRenderer(Object.class,gui);
	}

	public void setSelectionColumn(int col) {
	}
	
	public void update() {
		// The Thread serves only as a Runnable: invokeLater runs updateUI on the event dispatch
		// thread and never starts this thread.
		Thread t = new Thread() {
			public void run() {
				SwingWrappedSimpleTable.this.updateUI();
			}
		};
		SwingUtilities.invokeLater(t);
	}
	
	public Component getComponent() {
		// The scroll pane is created on the first call, so later calls return the same container.
		if (scrollPane==null) {
			scrollPane= new JScrollPane(this);
		}
		return scrollPane;
	}
	
	public Object getSelected() {
		return model.getValueAt(super.getSelectedRow(),super.getSelectedColumn());
	}
	
	public void setColWidth(int col, int width) {
		getColumnModel().getColumn(col).setPreferredWidth(width);
	}
	

}
