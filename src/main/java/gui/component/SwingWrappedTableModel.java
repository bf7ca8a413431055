/*
 * Table model that takes its row count, column count, column names and values from the wrapped
 * ITableModel and ITableGui rather than from DefaultTableModel's own data. Every cell is
 * read-only.
 */
package gui.component;

import javax.swing.table.DefaultTableModel;

public class SwingWrappedTableModel extends DefaultTableModel implements ITableModel{

	ITableModel wrappedTableModel;
	ITableGui wrappedTableGui;
	
	public SwingWrappedTableModel(ITableModel model, ITableGui tableGui) {
		this.wrappedTableModel=model;
		this.wrappedTableGui=tableGui;
	}
	
	public int getRows() {
		int rows = 0;
		// The DefaultTableModel constructor asks for the row count before the wrapped model is
		// assigned, so a null model reports 0 rows.
		if (wrappedTableModel!=null) { 
		  rows=wrappedTableModel.getRows();
		}
		return rows;
	}

	public Object getValueAt(int row, int col) {
		return wrappedTableModel.getValueAt(row,col);
	}

	public int getColumnCount() {
		return getColumns();
	}
	
	public String getColumnName(int column) {
		String columnName=wrappedTableGui.getText(null,-1,column,true); // row -1 asks for the header text
		return columnName;
	}
	
	public int getRowCount() {
		return getRows();
	}

	public int getColumns() {
		return wrappedTableModel.getColumns();
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
	
}
