/*
 * Cell renderer that starts from the default JTable label and then applies the ITableGui's text,
 * its non-null colours and an optional image. The table's selection colours therefore stay unless
 * the ITableGui returns colours of its own.
 */
package gui.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class SwingWrappedTableGui extends DefaultTableCellRenderer {

	ITableGui wrapppedTableGui;
	
	public SwingWrappedTableGui(ITableGui tableGui) {
		this.wrapppedTableGui = tableGui;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A colour set below stays as the renderer's unselected colour, so the last cell's is cleared first.
		setBackground(null);
		setForeground(null);
		JLabel label = (JLabel) super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
		String text = wrapppedTableGui.getText(value,row,column,isSelected);
		Color bgColor = wrapppedTableGui.getBackground(value,row,column,isSelected);
		Color fgColor = wrapppedTableGui.getForeground(value,row,column,isSelected);
		label.setText(text);
		if (bgColor!=null) label.setBackground(bgColor);
		if (fgColor!=null) label.setForeground(fgColor);
		// A width other than -1 scales the image to w by h and stores the scaled image back in the
		// ImagePos; with no ImagePos, the icon is set to null so that an earlier cell's icon is
		// not carried over.
		ImagePos pos = wrapppedTableGui.getImagePosAt(value,row,column,isSelected);
		ImageIcon icon = null;
		if (pos!=null) {
			if (pos.w!=-1) {
				pos.image=pos.image.getScaledInstance(pos.w,pos.h,Image.SCALE_FAST);
			}
			icon = new ImageIcon(pos.image); 
		}
		label.setIcon(icon);
		JMenuItem item = new JMenuItem(text);
		item.setIcon(icon);
		return label;
	}
}
