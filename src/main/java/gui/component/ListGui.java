/*
 * Callbacks that give List2 each item's text and colours, by index and selection state.
 */
package gui.component;

import java.awt.Color;

public interface ListGui {
	public Color getForeground(Object obj, int idx, boolean isSelected);
	public Color getBackground(Object obj, int idx, boolean isSelected);
	public String getText(Object obj, int idx, boolean isSelected);
}
