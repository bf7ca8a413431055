/*
 * A stub that acts as both table model and table renderer. Every method returns null or zero, so a
 * table built on it reports no rows or columns and gets no colours, text or images from it.
 */
package boxing.components.ranking;

import gui.component.ITableGui;
import gui.component.ITableModel;
import gui.component.ImagePos;

import java.awt.Color;

public class SimpleRatingsModelAndGui implements ITableGui, ITableModel {

    @Override
    public Color getBackground(Object rowValue, int row, int col,
        boolean isSelected) {
        return null;
    }

    @Override
    public Color getDefaultBg() {
        return null;
    }

    @Override
    public Color getForeground(Object rowValue, int row, int col,
        boolean isSelected) {
        return null;
    }

    @Override
    public ImagePos getImagePosAt(Object rowValue, int row, int col,
        boolean isSelected) {
        return null;
    }

    @Override
    public String getText(Object rowValue, int row, int col, boolean isSelected) {
        return null;
    }

    // table model
    @Override
    public int getColumns() {
        return 0;
    }

    @Override
    public int getRows() {
        return 0;
    }

    @Override
    public Object getValueAt(int row, int col) {
        return null;
    }

}
