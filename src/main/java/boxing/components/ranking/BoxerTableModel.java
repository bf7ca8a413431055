/*
 * Adapts the rating list's boxers to the table interface. Rows follow the current boxer count, the
 * column count comes from the ratings table, and every cell of a row yields the same BoxerInfo.
 */
package boxing.components.ranking;

import boxing.Ratings;

import gui.component.ITableModel;

import net.zenrito.logic.BoxerInfo;

public class BoxerTableModel implements ITableModel
{
	private final RatingsTable table;
	private final Ratings list;
	public BoxerTableModel(final RatingsTable table, final Ratings list)
	{
		this.table = table;
		this.list = list;
	}
	
	public int getRows()
	{
		return list.getBoxers().size();
	}

	public int getColumns()
	{
		return table.cols;
	}

	public Object getValueAt(int row, int col)
	{
		if(row>=0) //Draw row..
		{
			if(row >= list.getBoxers().size())
				return null; //Illegal row
			BoxerInfo info = (BoxerInfo)list.getBoxers().elementAt(row);
			return info;
		}
		else
			return null;
	}
}
