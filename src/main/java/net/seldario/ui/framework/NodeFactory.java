/*
 * Builds the popup BaseTree shows for a node's user object; null shows none.
 */
package net.seldario.ui.framework;

import javax.swing.JPopupMenu;

public interface NodeFactory {
	public JPopupMenu getPopupMenu(Object o);
}
