/*
 * Runs the admin client's start-up window: a login form that opens a connection to the main server
 * and, on success, replaces itself with a ControlPanel. login builds a MainServerClientConnection
 * on a new socket to host and port. The server's answer arrives through loginMessage in
 * responseHandler, which either calls loginAccepted or shows the error. The isLoggingin flag
 * blocks further attempts from the moment one starts until it fails.
 */
package elrolix.client;

import boxing.ComponentTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.Socket;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import mainserver.client.MainServerClientConnection;
import mainserver.client.ServerResponseAdapter;
import mainserver.server.Config;

public class MainServerClient extends JFrame {
    /**
     * Set while a login is in progress or after it has succeeded. Only a rejected login or a
     * connection error clears it, so repeated clicks open a single connection.
     */
    boolean isLoggingin = false;
    MainServerClientConnection conn;
    String user = "";
    String host = "";
    /** The main server's port: the setting mainserver_port of pelrivel, or main's second argument. */
    int port = Integer.parseInt(ResourceBundle.getBundle("pelrivel").getString("mainserver_port"));
    ServerResponseAdapter responseHandler;

    public MainServerClient(String host, String _username, String _password) {
        super();
        // The frame is centered after each side is capped at the screen size. For example, a 550
        // by 650 frame on a 1024 by 600 screen gets height 600 and top-left corner (237, 0).
        super.setSize(550, 650);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

        this.host = host;
        // Null credentials become empty strings because they are used as the text fields' initial
        // text.
        if (_username == null) _username = "";
        if (_password == null) _password = "";

        responseHandler = new ServerResponseAdapter() {

            public void configReceived(Config c) {
            }

            public void loginMessage(boolean ok, String message) {
                if (ok) {
                    loginAccepted();
                } else {
                    isLoggingin = false;
                    JOptionPane.showMessageDialog(MainServerClient.this, message);
                }
            }
        };

        setTitle("Gameserver Admin ");
        JPanel panel = new JPanel();
        final JTextField username = new JTextField(_username, 15);
        // JPasswordField still returns the typed text through getText, and that text is what login
        // receives.
        final JTextField password = new JPasswordField(_password, 15);
        JButton button = new JButton("Login");

        ActionListener loginaction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                login(username.getText(), password.getText());
            }
        };
        // One action serves the button and the Enter key in either field.
        username.addActionListener(loginaction);
        password.addActionListener(loginaction);
        button.addActionListener(loginaction);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                MainServerClient.this.dispose();
                close();
            }
        });
        ComponentTable table = new ComponentTable(Color.blue);
        table.addComponent("Username", username);
        table.addComponent("Password", password);
        table.addComponent("Click to login", button);
        table.build();
        panel.add(table, BorderLayout.CENTER);
        getContentPane().add(panel);
        setVisible(true);
    }

    public void login(String username, String password) {
        if (isLoggingin) {
            return;
        }
        user = username;
        isLoggingin = true;
        try {
            conn = new MainServerClientConnection(new Socket(host, port), responseHandler, true, username, password, 12000);
            conn.addResponseHandler(responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            isLoggingin = false;
            JOptionPane.showMessageDialog(this, e.toString());
        }
    }

    public void loginAccepted() {
        setTitle("Gameserver Admin for : " + user);
        // The login form is removed and the ControlPanel fills the window. The panel registers
        // itself on conn and requests the config while it is being built.
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new ControlPanel(conn), BorderLayout.NORTH);
        // The fight list is requested right away, so the Fights tab fills without pressing
        // Refresh.
        conn.sendCommand("get_fights", "");
        // The frame is already visible, so Swing must lay it out and repaint it to show the new
        // contents.
        invalidate();
        validate();
        repaint();
    }

    public void close() {
        // no connection exists if the window is closed before logging in
        if (conn != null) {
            conn.close();
        }
    }

    public static void main(String[] args) {
        // The first argument is the host; if it is absent, the host is an empty string.
        MainServerClient client = new MainServerClient(args.length > 0 ? args[0] : "", "", "");
        // The port argument is applied after the window is shown. That still works because login
        // reads port only when it connects.
        if (args.length > 1) {
            client.port = Integer.parseInt(args[1]);
        }
    }
}
