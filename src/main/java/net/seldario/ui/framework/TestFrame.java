/*
 * Demonstrates the framework by building File and Options menus, where Save and Close call save()
 * and close() by reflection. It adds a BaseTree whose popup names the clicked node and a
 * TreeContainer that shows a label for the selected node. The root is filled with 109 numbered
 * nodes before the window is shown.
 */
package net.seldario.ui.framework;

import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public class TestFrame extends BaseApp {

	public TestFrame() {
		super("TestApp");
		// Registration errors, such as a missing method, are printed, and the frame is still
		// built.
		try {
			addMenu("File", 'f');
			addMenu("Options");
			addMenuItem("File", "Save", "save", 's');
			addMenuItem("File", "Close", "close", 'c');
		} catch (Exception e) {
			e.printStackTrace();
		}

		BaseTree tree = new BaseTree();
		tree.setNodeFactory(new NodeFactory() {

			public JPopupMenu getPopupMenu(Object node) {
				JPopupMenu menu = new JPopupMenu("TestMenu ");
				JMenuItem item = new JMenuItem("Test Item" + node.toString());
				menu.add(item);
				return menu;
			}

		});

		TreeContainer treeContainer = new TreeContainer();

		treeContainer.build(tree, new TreeNodeEditorFactory() {

			public Component getComponent(Object object) {
				return new JLabel("" + object);
			}

		});
		this.getContentPane().add(treeContainer);
		for (int i = 0; i < 109; i++) {
			tree.getRoot().add(new DefaultMutableTreeNode("    " + i));
		}
		setVisible(true);
	}

	public void close() {
		showMessage("Close");
		System.exit(0);
	}

	public void save() {
		showMessage("save");
	}

	/**
	 * Overrides BaseApp to exit without disposing the frame first.
	 */
	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}

	public static void main(String[] args) {
		new TestFrame();
	}

}
