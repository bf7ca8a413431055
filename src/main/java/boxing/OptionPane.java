/*
 * Static helpers for modal prompts. getDialog builds a BoxingDialog with a blue panel and a white
 * label sized to the text. getInput adds a masked field with OK and Cancel buttons and reads the
 * outcome after setVisible returns. showMessage and confirm use JOptionPane with no parent. init
 * must run before getDialog or getInput, because the dialog is constructed from main.
 */
package boxing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class OptionPane {
	private static Color background;
	private static Color foreground;
	public static Frame frame;
	static BoxingMain main;

	public static void init(BoxingMain main) { 
		OptionPane.main = main; 
	}

	public static void setDialogForeground(Color color) {
	}

	public static void setDialogBackground(Color color) {
	}

	/**
	 * Uses main's frame when no frame has been set through setFrame.
	 */
	private static Frame getFrame() {
		if (frame == null) {
			return main.getFrame();
		}

		return frame;
	}

	private static JPanel getPanel() {
		JPanel panel = new JPanel();
		panel.setBackground(Color.BLUE);
		
		return panel;
	}

	/**
	 * Size follows the text: if the text is 200 pixels wide in bold 14-point Arial, the dialog is
	 * 230 wide and the font height plus 100 high.
	 */
	public static BoxingDialog getDialog(String title, String text) { 
		JPanel panel = getPanel(); 
		panel.setLayout(new BorderLayout());
	
		final BoxingDialog dialog = new BoxingDialog(main);
	
		// Closing the window counts as cancelling, so isOK is false afterwards.
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dialog.setIsOK(false);
				dialog.dispose(); 
			}	
		});
		
		JLabel label = new JLabel("   " + text);
		dialog.setTitle(title);
		Font font = new Font("Arial", Font.BOLD, 14);
		label.setFont(font);
		label.setForeground(Color.WHITE);
		
		// Fixed screen position, not centred on any frame.
		dialog.setLocation(400, 300);
		
		FontMetrics fm = dialog.getFontMetrics(font);
		dialog.setSize(fm.stringWidth(text) + 30, fm.getHeight() + 100);
		
		panel.add(label);
		dialog.add(panel);
		
		return dialog; 
	}

	public static String getInput(String title, String message) {
		final BoxingDialog d = getDialog(title, message);
		JPanel buttonJPanel = getPanel();
		
		JPanel inputJPanel = getPanel();
		inputJPanel.setLayout(new BorderLayout());
		
		JButton b = new JButton("Ok");
		JButton cancel = new JButton("Cancel"); 
		buttonJPanel.add(b); 
		buttonJPanel.add(cancel);
		
		final TextField text = new TextField(10);
		text.setText("");
		
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				d.setIsOK(false);
				d.dispose();
			}
		});
		
		inputJPanel.add(buttonJPanel, "South"); 
		
		JPanel textJPanel = getPanel();
		// Masks typed characters, so the field suits passwords.
		text.setEchoChar('*');
	
		textJPanel.add(text); 
		inputJPanel.add(textJPanel, "Center"); 
		
		d.add(inputJPanel, "South"); 
	
		ActionListener a = new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				d.setIsOK(true);
				d.dispose(); 
			}
		};
		
		// Pressing Enter in the field fires the same listener as the OK button.
		text.addActionListener(a);
		b.addActionListener(a);	
		d.setVisible(true);
		d.requestFocus();

		// The text is returned only when OK or Enter set isOK; Cancel or closing the window gives
		// null.
		if (d.isOK()) {
			return text.getText(); 
		} else {
			return null;
		}
	}
	
	public static void showMessage(String title, String message) {
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.PLAIN_MESSAGE);
	}
	
	public static void setFrame(Frame frame) {
		OptionPane.frame = frame;
	}

	public static boolean confirm(String title, String message) {
		// Only OK gives true; Cancel or closing the dialog gives false.
		int res = JOptionPane.showConfirmDialog(null, message, title, JOptionPane.OK_CANCEL_OPTION);
		if (res == JOptionPane.OK_OPTION) {
			return true;
		} else {
			return false;
		}
	}
}
