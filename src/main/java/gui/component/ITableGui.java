/*
 * Per-cell appearance callbacks; row -1 asks for the header, and a null background or a null
 * ImagePos means none.
 */
package gui.component;

import java.awt.Color;

public interface ITableGui {

	Color getForeground(Object obj, int row, int col, boolean isSelected);

	Color getBackground(Object obj, int row, int col, boolean isSelected);

	String getText(Object obj, int row, int col, boolean isSelected);

	ImagePos getImagePosAt(Object obj, int row, int col, boolean isSelected);

	Color getDefaultBg();
	
}
