package boxing;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Shows username and password fields with a login button in a titled table. The button and
 * pressing Enter in either field all call the listener given to setOKAction, so it must be set
 * before the user acts.
 */
public class LoginScreen extends JPanel {
	private ActionListener action;

	JTextField username = GUI.createTextField();

	JPasswordField password = GUI.createPasswordField();

	public LoginScreen() {
		setLayout(new FlowLayout());
		username.setColumns(10);
		password.setColumns(10);
		JPanel tempJPanel = GUI.createJPanel();

		ComponentTable t = new ComponentTable();
		t.addComponent("Username", username);
		t.addComponent("Password", password);
		t.setBorder(BorderFactory.createTitledBorder("Login.."));
		JButton okJButton = new JButton("Click here to login..");
		ActionListener loginAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				action.actionPerformed(e);
			}
		};
		t.addComponent("", okJButton);
		okJButton.addActionListener(loginAction);
		username.addActionListener(loginAction);
		password.addActionListener(loginAction);
		t.build();
		// Adding t to this panel below moves it out of tempJPanel, because an AWT component has
		// only one parent.
		tempJPanel.add(t);

		updateUI();
		repaint();
		add(t);

	}

	public String getUsername() {
		return username.getText();
	}

	public String getPassword() {
		return password.getText();
	}

	public void setOKAction(ActionListener ac) {
		this.action = ac;
	}
}
