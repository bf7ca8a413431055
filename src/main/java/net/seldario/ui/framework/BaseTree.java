/*
 * Shows a JTree over a DefaultTreeModel whose root is a "Root" node, and on a right click asks the
 * NodeFactory for a popup built from the nearest row's user object.
 */
package net.seldario.ui.framework;

import java.awt.Event;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class BaseTree extends JTree {

	DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");

	NodeFactory nodeFactory;

	public BaseTree() {

		DefaultTreeModel model = new DefaultTreeModel(root);
		this.setModel(model);
		setupPopupMenu();
	}

	/**
	 * Children added straight to this node bypass the model, so no change events reach the tree.
	 */
	public DefaultMutableTreeNode getRoot() {
		return root;
	}
	

	public NodeFactory getNodeFactory() {
		return nodeFactory;
	}

	public void setNodeFactory(NodeFactory nf) {
		this.nodeFactory = nf;
	}

	public void setupPopupMenu() {
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Matches only when the modifiers equal META_MASK exactly, which AWT reports for a
				// plain right-button click; holding Shift as well fails the test.
				if (e.getModifiers() == Event.META_MASK) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) getUI().getClosestPathForLocation(BaseTree.this, e.getX(), e.getY())
							.getLastPathComponent();
					if (node != null) {
						// A factory must be set before the first right click, or this throws
						// NullPointerException.
						JPopupMenu popup = getNodeFactory().getPopupMenu(node.getUserObject());
						if (popup != null)
							popup.show(BaseTree.this, e.getX(), e.getY());
					}
				}
			}
		});

	}

}
