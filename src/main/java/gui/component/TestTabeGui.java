/*
 * Sample ITableGui: blue text on white, swapped when the row is selected, with no images and a
 * white default background; a null value shows as "null".
 */
package gui.component;

import java.awt.Color;

public class TestTabeGui implements ITableGui {

	public Color getForeground(Object obj, int row, int col, boolean isSelected) {
		if (isSelected) return Color.white;
		return Color.blue;
	}

	public Color getBackground(Object obj, int row, int col, boolean isSelected) {
		if (isSelected) return Color.blue;
		return Color.white;
	}

	public String getText(Object obj, int row, int col, boolean isSelected) {
		return ""+obj;
	}

	public ImagePos getImagePosAt(Object obj, int row, int col, boolean isSelected) {
		return null;
	}

	public Color getDefaultBg() {
		return Color.white;
	}

}
