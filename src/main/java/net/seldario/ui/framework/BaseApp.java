/*
 * Provides a base Swing window: an 800x600 frame centred on the screen, with menus and menu items
 * registered by name in two hashtables. Menu actions can call a public no-argument method by
 * reflection, and helpers show dialogs. Items are attached to menus looked up by name, so addMenu
 * must run before addMenuItem for the same menu. selectFile and documentRoot are static and use
 * the static frame as the dialog parent. Closing the window disposes it and ends the JVM.
 */
package net.seldario.ui.framework;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class BaseApp extends JFrame implements WindowListener {
	/**
	 * Maps each menu name to its JMenu; a repeated name replaces the map entry, but both menus
	 * stay on the bar.
	 */
	Hashtable menus = new Hashtable();
	/**
	 * Keyed by menu name and item name joined with no separator, so "File" and "Save" give
	 * "FileSave", the same key as "Fil" and "eSave".
	 */
	Hashtable menuItems = new Hashtable();
	JMenuBar menuBar = new JMenuBar();
	private static String documentRoot = "";
	/**
	 * Assigned only by the no-arg constructor; until then selectFile passes null as the dialog
	 * parent.
	 */
	static JFrame frame;

	public BaseApp() {
		this("");
		frame = this;
	}
	


	public static void setDocumentRoot(String r) {
		documentRoot = r;
	}

	public static String getDocumentRoot() {
		return documentRoot;
	}

	/**
	 * Returns the chosen file, or null on cancel, when nothing is selected, or when overwriting an
	 * existing file is not confirmed with Yes.
	 */
	public static File selectFile(String title, boolean isSave) {
		JFileChooser dlg = new JFileChooser(new File(documentRoot));
		int res = 0;
		dlg.setDialogTitle(title);
		if (isSave)
			res = dlg.showSaveDialog(frame);
		else
			res = dlg.showOpenDialog(frame);
		if (res == JFileChooser.CANCEL_OPTION)
			return null;
		if (dlg.getSelectedFile() != null) {
			if (isSave && dlg.getSelectedFile().exists()) {
				int result = JOptionPane.showConfirmDialog(frame, dlg.getSelectedFile().getName() + " exist, overwrite ?");
				if (result != JOptionPane.YES_OPTION)
					return null;
			}
			return dlg.getSelectedFile();
		}
		return null;
	}

	public BaseApp(String title) {
		// The size is set first because placeAtCenterScreen reads it.
		setSize(800, 600);
		placeAtCenterScreen();
		setTitle(title);
		setJMenuBar(menuBar);
		this.addWindowListener(this);
	}

	public void addMenu(String name) {
		JMenu menu = new JMenu(name);
		menus.put(name, menu);
		menuBar.add(menu);
	}

	public void addMenu(String name, char mnemonic) {
		addMenu(name);
		getMenu(name).setMnemonic(mnemonic);
	}

	public void addMenuItem(String menuName, String itemName, String methodName, char mn) throws Exception {
		addMenuItem(menuName, itemName, this, methodName, mn);
	}

	public void addMenuItem(String menuName, String itemName, final Object object, String methodName, char mn)
			throws Exception {
		Class[] t = { object.getClass() };
		// Resolves the public no-argument method now, so a wrong name throws at registration;
		// exceptions thrown inside the method later are only printed.
		final Method method = object.getClass().getMethod(methodName, null);
		ActionListener action = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					method.invoke(object, null);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		addMenuItem(menuName, itemName, action, mn);
	}

	public void addMenuItem(String menuName, String itemName, ActionListener action, char mn) {
		JMenuItem menuItem = new JMenuItem(itemName);
		menuItem.setMnemonic(mn);
		menuItem.addActionListener(action);
		menuItems.put(menuName + itemName, menuItem);
		// getMenu returns null for a menu that was never added, and the add then throws
		// NullPointerException.
		JMenu menu = getMenu(menuName);
		menu.add(menuItem);
	}

	public JMenu getMenu(String name) {
		return (JMenu) menus.get(name);
	}

	public JMenuItem getMenuItem(String menuName, String itemName) {
		return (JMenuItem) menuItems.get(menuName + itemName);
	}
	
	public boolean confirm(String text) {
		// True only for Yes; No, Cancel or closing the dialog give false.
		if (JOptionPane.showConfirmDialog(this,text)==JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}
	
	public String input(String text) {
		// Returns null when the dialog is cancelled.
		return JOptionPane.showInputDialog(this,text);		
	}

	public void showMessage(String message) {
		JOptionPane.showMessageDialog(this, message);
	}

	// listeners
	public void windowIconified(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public String getInput(String message) {
		return (JOptionPane.showInputDialog(this, message));
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		dispose();
		System.exit(0);
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Centers the JFrame to the middle of the screen.
	 */
	public void placeAtCenterScreen() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		// Only the local copy is clamped, so the frame keeps its size and an oversized axis starts
		// at 0; 800x600 on a 1920x1080 screen lands at (560, 240).
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}
}
