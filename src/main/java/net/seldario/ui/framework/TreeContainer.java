/*
 * Lays out a tree on the west and an editor panel in the centre, each in a scroll pane. Whenever
 * the tree selection changes, it replaces the editor with a component built by the factory. build
 * must be called before use, because it registers this panel as the tree's selection listener and
 * creates both panes.
 */
package net.seldario.ui.framework;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class TreeContainer extends JPanel implements TreeSelectionListener {
	TreeNodeEditorFactory editorFactory;
	JTree tree;
	JScrollPane scrollWest;
	JScrollPane scrollCenter;
	JPanel editorPanel = new JPanel(new BorderLayout());

	public TreeContainer() {

	}

	public void build(JTree tree, TreeNodeEditorFactory editorFactory) {
		tree.addTreeSelectionListener(this);
		this.tree = tree;
		this.editorFactory = editorFactory;
		this.setLayout(new BorderLayout());
		scrollWest = new JScrollPane(tree);
		scrollWest.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		scrollCenter = new JScrollPane(editorPanel);

		add(scrollWest, "West");
		add(scrollCenter, "Center");
	}

	public void valueChanged(TreeSelectionEvent e) {
		Object o = e.getPath().getLastPathComponent();
		if (o instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) o;
			Component c = editorFactory.getComponent(node.getUserObject());
			// Nodes that are not DefaultMutableTreeNode are ignored; otherwise the old editor is
			// removed and the new one fills the panel.
			editorPanel.removeAll();
			editorPanel.setLayout(new BorderLayout());
			editorPanel.add(c);
			// updateUI reinstalls the look-and-feel delegates, which makes the panes lay out and
			// repaint with the new editor.
			scrollCenter.updateUI();
			scrollWest.updateUI();
			updateUI();
		}

	}

}
