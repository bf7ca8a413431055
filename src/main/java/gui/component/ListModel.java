/*
 * Item source for List2: items by zero-based index, plus their count.
 */
package gui.component;

public interface ListModel {
	public Object getValueAt(int idx);
	public int getSize();
}
