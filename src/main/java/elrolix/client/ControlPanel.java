/*
 * Builds the admin panel shown after login, with tabs for server settings, access settings and
 * running fights. It registers itself as a response handler on the connection, and the
 * ServerResponseHandler callbacks fill its text fields, the two AccessList panels and the fights
 * vector. User actions go back over the same connection as commands or saves: get_fights and
 * get_log fill the fight list and log area, and save sends the server settings and then the access
 * settings. The config tab requests the server's settings while it is being built, so the
 * connection must already be usable when this panel is created.
 */
package elrolix.client;

import boxing.ComponentTable;
import boxing.ranking.RankPosition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import mainserver.client.MainServerClientConnection;
import mainserver.client.ServerResponseHandler;
import mainserver.server.AccessConfig;
import mainserver.server.Config;

import net.zenrito.logic.BoxerInfo;
import net.zenrito.logic.MatchDesc;

public class ControlPanel extends JPanel implements ServerResponseHandler {
    /**
     * Collects every fight log text. Each text is appended with a newline, and only the Clear
     * button empties the area.
     */
    JTextArea logArea = new JTextArea(16, 200);
    /**
     * The data vector of fightList. fightReceived adds MatchDesc entries to it, and Refresh
     * removes them all at once.
     */
    Vector fights = new Vector();
    MainServerClientConnection conn;
    JTextField state = new JTextField(15);
    JTextField country = new JTextField(15);
    JTextField limit = new JTextField(10);
    JTextField password = new JTextField(10);
    JCheckBox isPrivate = new JCheckBox();
    /**
     * Holds the last access settings received from the server. saveAccessList writes the password
     * and the privacy flag into this object and sends it.
     */
    AccessConfig accessConfig = new AccessConfig();
    AccessList members = new AccessList("Members");
    AccessList banned = new AccessList("Banned members (IP also)");
    JList fightList;

    public void onlineListReceived(Hashtable users) {
    }

    public void fightReceived(String id, String name1, String name2, String round) {
        System.out.println("FIGHT :: " + id + " " + name1 + " " + name2 + " " + round);
        MatchDesc desc = new MatchDesc();
        // Integer.parseInt throws NumberFormatException if the id or round is not a plain decimal
        // number, so in that case no row is added.
        desc.gameid = Integer.parseInt(id);
        desc.user1 = name1;
        desc.user2 = name2;
        desc.current_round = Integer.parseInt(round);
        fights.addElement(desc);
        // fightList reads the fights vector directly and gets no change event, so it needs
        // updateUI to show the new row.
        fightList.updateUI();
    }

    public void fightLogReceived(String id, String text) {
        // The id is ignored, so logs of different fights are appended one after another in the
        // same area.
        logArea.append(text + "\n");
    }

    public void accessConfigReceived(AccessConfig c) {
        // The received object is kept so that a later saveAccessList sends it back with the edited
        // password and privacy flag.
        accessConfig = c;
        password.setText(c.getPassword());
        isPrivate.setSelected(c.isPrivate());
        members.setMemberList(c.getMembers());
        banned.setMemberList(c.getBanned());
        banned.updateUI();
        members.updateUI();
    }

    public void boxerInfoReceived(BoxerInfo b) {
    }


    public ControlPanel(MainServerClientConnection conn) {
        this.conn = conn;
        JPanel buttonPanel = new JPanel();
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder("Configuration"));
        // Registration happens before the tabs are built, so the reply to the config request sent
        // by buildConfigPanel can reach configReceived.
        conn.addResponseHandler(this);
        JTabbedPane tabs = new JTabbedPane();
        /*
        * Configuration panel
        */
        Component configComponent = buildConfigPanel();
        /*
        * Access list
        */
        Component accessListComponent = buildAccessListPanel();
        /*
         * Fight list
         */
        Component fightPanel = buildFightPanel();

        tabs.add("Configuration", configComponent);
        tabs.add("Access", accessListComponent);
        tabs.add("Fights", fightPanel);
        add(tabs, BorderLayout.NORTH);

        JButton save = new JButton("Save configuration");
        buttonPanel.add(save);
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

            }
        });
        // The Save configuration button saves both the server settings and the access settings
        // through save().
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        add(buttonPanel, BorderLayout.SOUTH);


    }


    public Component buildAccessListPanel() {
        Panel panel = new Panel();
        panel.setLayout(new BorderLayout());
        JPanel northPanel = new JPanel(new BorderLayout());
        ComponentTable table = new ComponentTable(Color.blue);
        table.addComponent("Private server (unchecked for public access)", isPrivate);
        table.addComponent("Password (leave empty for no password)", password);
        table.build();
        northPanel.add(table);
        panel.add(northPanel, BorderLayout.NORTH);

        JPanel lists = new JPanel(new BorderLayout());
        lists.add(members, BorderLayout.NORTH);
        lists.add(banned, BorderLayout.SOUTH);
        panel.add(lists, BorderLayout.CENTER);
        return panel;
    }

    public void save() {
        // saveConfig runs first. If Max. players is not a number, it shows an error and returns,
        // but saveAccessList below still sends the access settings.
        saveConfig();
        saveAccessList();
    }

    public Component buildFightPanel() {
        JPanel fightPanel = new JPanel(new BorderLayout());
        JPanel buttonPanel = new JPanel();
        JButton refreshButton = new JButton("Refresh");
        final JButton clearButton = new JButton("Clear log area");
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                logArea.setText("");
                logArea.updateUI();
            }
        });
        fightList = new JList(fights);
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The list is emptied before asking again, because each fightReceived reply
                // appends a row and old rows would otherwise stay.
                fights.clear();
                try {
                    // If the half-second pause is interrupted, it simply ends early; the
                    // interruption is otherwise ignored.
                    Thread.sleep(500);
                } catch (InterruptedException e1) {

                }
                fightList.updateUI();
                // The replies arrive through fightReceived, which refills the emptied vector.
                conn.sendCommand("get_fights", "");
            }
        });
        JButton logButton = new JButton("Get logs for selected fight");
        logButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Nothing is sent when no row is selected. Otherwise the game id is sent as text,
                // so gameid 42 becomes "42".
                MatchDesc desc = (MatchDesc) fightList.getSelectedValue();
                if (desc != null) {
                    conn.sendCommand("get_log", "" + desc.gameid);
                }
            }
        });
        buttonPanel.add(refreshButton);
        buttonPanel.add(logButton);
        buttonPanel.add(clearButton);
        JPanel listPanel = new JPanel(new BorderLayout());
        listPanel.add(new JScrollPane(fightList));
        listPanel.setBorder(BorderFactory.createTitledBorder("Current fights"));
        fightPanel.add(buttonPanel, BorderLayout.NORTH);
        fightPanel.add(listPanel, BorderLayout.CENTER);
        JPanel textPanel = new JPanel(new BorderLayout());
        textPanel.setBorder(BorderFactory.createTitledBorder("Logs"));
        textPanel.add(new JScrollPane(logArea), BorderLayout.CENTER);
        fightPanel.add(textPanel, BorderLayout.SOUTH);
        return fightPanel;
    }

    public Component buildConfigPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel configPanel = new JPanel();
        ComponentTable table = new ComponentTable(Color.BLUE);
        table.addComponent("Country", country);
        table.addComponent("City/state", state);
        table.addComponent("Max. players", limit);
        JButton saveButton = new JButton("Save");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveConfig();
            }
        });
        JPanel buttonPanel = new JPanel();
        JButton stop = new JButton("Sleep");
        JButton start = new JButton("Continue");
        stop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stop();
            }
        });
        start.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                start();
            }
        });
        buttonPanel.add(start);
        buttonPanel.add(stop);
        table.build();
        configPanel.add(table);
        panel.add(configPanel, BorderLayout.WEST);
        panel.add(buttonPanel, BorderLayout.NORTH);
        // The settings request is sent while the tab is being built; the answer comes back later
        // through configReceived and fills the three fields.
        conn.requestConfig();
        return panel;
    }

    public void saveAccessList() {
        accessConfig.setPassword(password.getText());
        accessConfig.setIsPrivate(isPrivate.isSelected());
        conn.saveAccessConfig(accessConfig);
    }

    public void saveConfig() {
        // Country and city are written into the connection's Config before the limit is parsed, so
        // a bad limit leaves them changed locally while nothing is sent.
        conn.getConfig().country = country.getText();
        conn.getConfig().city = state.getText();
        try {
            // trim lets " 8 " parse as 8. An empty field or text such as "eight" shows the message
            // and skips conn.saveConfig().
            conn.getConfig().limit = Integer.parseInt(limit.getText().trim());
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Max. players must be a number");
            return;
        }
        conn.saveConfig();
    }

    public void messageReceived(String message) {
        JOptionPane.showMessageDialog(this, message);
    }

    public void configReceived(Config config) {
        System.out.println(">>>>>>>>>>>Configuration updated");
        country.setText(config.country);
        // City and limit are taken from the connection's Config rather than from the config
        // argument, unlike country.
        state.setText(conn.getConfig().city);
        limit.setText("" + conn.getConfig().limit);
    }

    public void rankPosReceived(RankPosition r) {
    }

    public void loginMessage(boolean ok, String message) {
    }

    /**
     * The Sleep button sends the command stop with an empty value.
     */
    public void stop() {
        conn.sendCommand("stop", "");
    }

    /**
     * The Continue button sends start. CommandHandler handles it by clearing the server's stopped
     * flag, forwarding start to that server and answering "Server started".
     */
    public void start() {
        conn.sendCommand("start", "");
    }


}
