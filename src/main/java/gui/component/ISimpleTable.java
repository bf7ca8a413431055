/*
 * Table contract shared by Table and SwingWrappedSimpleTable; callers add getComponent's result to
 * a container, and in the Swing version that result is a scroll pane.
 */
package gui.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

public interface ISimpleTable {

	public void setFont(Font font);

	public void setBackground(Color color);

	public void setSelectionColumn(int col);

	public void setColWidth(int col, int width);

	public Object getSelected();

	public void update();
	
	public Component getComponent();

}
