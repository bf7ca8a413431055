/*
 * Read-only cell grid indexed by row and column; Table also asks for row -1.
 */
package gui.component;

public interface ITableModel {

	public Object getValueAt(int row, int col);
	public int getRows();
	public int getColumns();
	
}
