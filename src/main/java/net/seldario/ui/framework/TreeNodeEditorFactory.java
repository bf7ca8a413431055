/*
 * Builds the component TreeContainer shows for a selected node's user object.
 */
package net.seldario.ui.framework;

import java.awt.Component;

public interface TreeNodeEditorFactory {
	public Component getComponent(Object object);
}
