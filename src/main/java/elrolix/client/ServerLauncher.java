/*
 * Opens a small AWT window that starts a game server for one user and keeps the process running
 * until the user confirms a stop. The constructor shows the window, then runs PelriVel.start on
 * its own thread with the main server address and port, the local port and the credentials,
 * passing itself as the response handler. Any startup exception shows a message and ends the
 * program. Most handler callbacks do nothing; only messages from the server are shown, in a
 * dialog.
 */
package elrolix.client;

import boxing.ranking.RankPosition;

import pelrivel.PelriVel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import mainserver.client.ServerResponseHandler;
import mainserver.server.AccessConfig;
import mainserver.server.Config;

import net.zenrito.logic.BoxerInfo;

public class ServerLauncher extends Frame implements ServerResponseHandler {

    public ServerLauncher(final String username, final String password, final String mainServerAdress, final int mainServerPort, final int localPort) {
        try {
            setTitle("Online Boxing server running at port : " + localPort + " for user '" + username + "'");
            setSize(500, 200);
            Panel northPanel = new Panel();

            JButton stop = new JButton("Stop server");
            northPanel.add(stop);
            add(northPanel, BorderLayout.NORTH);

            stop.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    stopServer();
                }
            });
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    stopServer();
                }
            });

            setVisible(true);

            // PelriVel.start runs on its own thread. An exception thrown from it shows the failure
            // dialog and exits through couldNotStart.
            Thread t = new Thread() {
                public void run() {
                    try {
                        PelriVel.start(ServerLauncher.this, mainServerAdress, mainServerPort, localPort, username, password);
                    } catch (Exception e) {
                        e.printStackTrace();
                        couldNotStart();
                    }
                }
            };
            t.start();
            // After starting the thread, the constructor waits two seconds before it returns.
            Thread.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
            couldNotStart();
        }
    }

    public void onlineListReceived(Hashtable users) {
    }

    public void fightReceived(String id, String name1, String name2, String round) {
    }

    public void fightLogReceived(String id, String text) {
    }

    public void boxerInfoReceived(BoxerInfo b) {
    }

    public void stopServer() {
        // The process exits only when the user answers Yes; answering No or closing the dialog
        // leaves the server running. Closing the window also goes through this method.
        if (JOptionPane.showConfirmDialog(this, "This will stop the server, are you sure ?", "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            System.out.println("YES");
            System.exit(0);
        }
    }

    public void couldNotStart() {
        JOptionPane.showMessageDialog(this, "Server could not be started");
        // The process ends once the message is dismissed.
        System.exit(0);
    }

    public void rankPosReceived(RankPosition r) {
    }

    public static void main(String[] args) throws Exception {
        // Exactly this order is read: username, password, main server host, main server port,
        // local port. Fewer than five arguments throw ArrayIndexOutOfBoundsException, and a
        // non-numeric port throws NumberFormatException.
        String username = args[0];
        String password = args[1];
        String remoteHost = args[2];
        int remotePort = Integer.parseInt(args[3]);
        int localPort = Integer.parseInt(args[4]);
        new ServerLauncher(username, password, remoteHost, remotePort, localPort);
    }

    public void accessConfigReceived(AccessConfig c) {
        System.out.println("**Access Config received");
    }

    public void messageReceived(String message) {
        // Messages sent by the server are shown in a modal dialog.
        JOptionPane.showMessageDialog(this, message);
    }

    public void configReceived(Config config) {
    }

    public void loginMessage(boolean ok, String message) {
    }

    public void stop() {
    }

    public void start() {
    }
}
