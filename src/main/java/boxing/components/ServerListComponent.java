/*
 * Shows the servers reported by the connection in a five-column table and offers buttons to join,
 * refresh, launch or manage a server. Server definitions arrive one at a time through
 * serverRecieved, which appends to the shared servers vector and repaints. The anonymous table
 * model hands each row's whole ServerDefinition to the table, and the anonymous table GUI turns it
 * into text per column plus a lock image for protected servers. Refresh empties the vector before
 * asking the connection for a new list, so the replies that follow rebuild it. Launching starts a
 * separate JVM process that runs the server launcher with the current credentials.
 */
package boxing.components;

import boxing.Constants;
import boxing.GUI;
import boxing.LocalResourceLoader;
import boxing.MainApp;
import boxing.OptionPane;

import gui.component.ISimpleTable;
import gui.component.ITableGui;
import gui.component.ITableModel;
import gui.component.ImagePos;
import gui.component.SwingWrappedSimpleTable;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import mainserver.server.ServerDefinition;

import elrolix.client.MainServerClient;

public class ServerListComponent extends JPanel {
    
    JPanel mainJPanel;
    
    /**
     * Holds ServerDefinition entries in arrival order. The table model reads this field on every
     * call, so rows follow its current size, and setServers swaps the whole backing list.
     */
    Vector servers = new Vector();
    
    ISimpleTable table;
    
    Process process;
    
    /**
     * Lock icon for the access column. It stays null when loading lock.gif fails in the
     * constructor.
     */
    Image lock_image;
    
    /**
     * Called for each server the connection reports. It appends rather than replaces, so a
     * duplicate report gives a duplicate row until the next refresh clears the vector.
     */
    public void serverRecieved(ServerDefinition s) {
        servers.addElement(s);
        update();
    }

    /**
     * Tells the table to re-read the model, then repaints the panel.
     */
    public void update() {
        table.update();
        repaint();
    }
    
    public void launchServer() {
        try {
            // An applet can't spawn local processes, so the browser case stops here with a
            // message.
            if(Constants.mainFrame instanceof java.applet.Applet) {
                OptionPane.showMessage("Error", "You can't start your own server from a browser, please install the game instead !");
                return;
            }
 			 
 			 // The child JVM gets this JVM's class path plus every jar found in the working
 			 // directory, so it can load the same classes as this client and any jar beside it.
 			 String path = System.getProperty("java.class.path");
 			 path+=File.pathSeparator+getPath();
 			 
            String username=Constants.username;
            String password = Constants.password;
            
            String mainServerAdress = Constants.host;
            // The launcher is pointed at the port one above the configured one. For example, a
            // configured port of 5000 gives the string "5001".
            String mainServerPort = ""+(Constants.port+1);
            // The local listening port is fixed rather than chosen at run time.
            String localPort = "12000";
            
            System.out.println("MSA = "+mainServerAdress+" MSP = "+mainServerPort);
            // Starts the launcher without waiting and drops the returned Process, so no exit
            // status or output is read back. A javaw executable that can't be found surfaces as an
            // IOException, which is reported below.
            Runtime.getRuntime().exec(new String[] {"javaw", "-classpath", path, "elrolix.client.ServerLauncher", username, password, mainServerAdress, mainServerPort, localPort});
            
        } catch(Exception e) {
            // Any failure, including the exec, is shown to the user instead of propagating.
            OptionPane.showMessage("Error", "Could not start the server: " + e.getMessage());
        }
    }
    
    public ServerListComponent(final MainApp app) {
        setBorder(BorderFactory.createTitledBorder("Servers"));
        
        final LocalResourceLoader loader = new LocalResourceLoader(app);
        
        mainJPanel = GUI.createJPanel();
        
        try {
            lock_image = loader.loadRawImage("lock.gif");
        } catch( Exception e) {
            e.printStackTrace();
        }
        
        // Every column of a row yields the same ServerDefinition. The GUI below picks the field to
        // show by column index.
        ITableModel model = new ITableModel() {
            public int getRows() {
                return servers.size();
            }
            
            public int getColumns() {
                return 5;
            }
            
            public Object getValueAt(int r, int c) {
                // Rows out of range, including the header row -1, give null so the GUI can treat
                // them as empty.
                boolean valid = r >= 0 & r<servers.size(); //Is row valid?
                if(valid)
                    return servers.elementAt(r);
                return null;
            }
        };
        
        ITableGui gui = new ITableGui() {
            public Color getBackground(Object o, int r, int c, boolean selected) {
                return null;
            }
            
            public Color getForeground(Object o, int r, int c, boolean selected) {
                return null;
            }
            
            // Row -1 asks for header captions. For data rows, a null object, as returned for
            // out-of-range rows, shows as blank.
            public String getText(Object ob, int r, int c, boolean selected) {
                ServerDefinition server = (ServerDefinition)ob;
                if(r==-1) {
                    if(c==0)
                        return "Managed by";
                    if(c==1)
                        return "Location";
                    if(c==2)
                        return "Users online";
                    if(c==3)
                        return "Max. players";
                    if(c==4)
                        return "Access";
                    return "";
                }
                
                if(ob==null)
                    return "";
                if(c==0)
                    return " "+server.username;
                if(c==1) {
                    // City and country both empty show as "[unknown]". If only one is empty the
                    // comma still appears, e.g. ", Spain".
                    if((server.city+server.country).equals(""))
                        return "[unknown]";
                    return server.city+", "+server.country;
                }
                if(c==2)
                    return ""+server.size();
                if(c==3) {
                    return ""+server.limit;
                }
                if(c==4) {
                    if(!server.getAccessConfig().isPrivate())
                        return "";
                    return "";
                }
                
                return "";
            }
            
            public Color getDefaultBg() {
                return null;
            }
            
            public ImagePos getImagePosAt(Object obj, int r, int c, boolean selected) {
                if(r<0)
                    return null;
                // Only the access column ever carries an image.
                if(c==4) {
                    ServerDefinition server = (ServerDefinition)obj;
                    if(server==null)
                        return null;
                    // The lock appears when the server is private or its password flag is anything
                    // but the string "false". The non-short-circuit | evaluates both sides, so
                    // getPassword() must return non-null here.
                    if(server.getAccessConfig().isPrivate()|!server.getAccessConfig().getPassword().equals("false"))
                    {
                        ImagePos pos = new ImagePos();
                        pos.w=-1;
                        pos.h=-1;
                        pos.x_fac = 0;
                        pos.y_fac = 0;
                        
                        pos.image = lock_image;
                        return pos;
                    }
                }
                return null;
            }
        };
        
        // Only the first four columns get explicit widths; the access column keeps whatever width
        // the table assigns.
        table = new SwingWrappedSimpleTable(model, gui);
        table.setColWidth(0, 150);
        table.setColWidth(1, 210);
        table.setColWidth(2, 100);
        table.setColWidth(3, 100);
        
        setLayout(new BorderLayout());
        
        JButton refreshJButton = GUI.createTextButton("Refresh serverlist");
        refreshJButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clears first so that the list rebuilt by the following serverRecieved calls
                // holds only the fresh replies.
                servers.removeAllElements();
                update();
                Constants.connection.refreshServerList();
            }
        });
        
        JButton launchServerJButton = GUI.createTextButton("Launch server");
        launchServerJButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                launchServer();
            }
        });
        
        JButton gotoServerJButton = GUI.createButton("Goto selected server");
        gotoServerJButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ServerDefinition server = (ServerDefinition)table.getSelected();
                if(server==null) //No server selected
                    return;
                String password = "";
                // A password is asked for only when the flag is exactly "true". Cancelling the
                // prompt (null) aborts, while an empty entry is still sent.
                if(server.getAccessConfig().getPassword().equals("true")) {
                    password = OptionPane.getInput("Password", " Please enter password to join this server..");
                    if(password==null) {
                        return;
                    }
                }
                
                // The server is addressed by its managing username, not by IP.
                Constants.connection.gotoServer(server.username, password);
            }
        });
        
        JButton manageServerJButton = GUI.createTextButton("Manage server");
        manageServerJButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // Errors from opening the management window are shown in a dialog parented to
                    // this panel.
                    manageServer();
                } catch(Exception ex) {
                    JOptionPane.showMessageDialog(ServerListComponent.this, ex.getMessage());
                }
            }
        });
        
        JPanel buttonJPanel = GUI.createJPanel();
        buttonJPanel.add(gotoServerJButton);
        buttonJPanel.add(refreshJButton);
        buttonJPanel.add(launchServerJButton);
        buttonJPanel.add(manageServerJButton);
        
        mainJPanel.setLayout(new BorderLayout());
        
        mainJPanel.add(buttonJPanel, BorderLayout.NORTH);
        
        JPanel panel = GUI.createJPanel();
        
        panel.setLayout(new BorderLayout());
        
        panel.add(table.getComponent());
        
        mainJPanel.add(panel, BorderLayout.CENTER);
        
        add(mainJPanel, BorderLayout.CENTER);
    }
    
    /**
     * Returns true outside applets. Inside one, it returns true only when the server's host
     * resolves to the same address as the applet's code base host. Any failure, such as an
     * unresolvable name, is logged and yields false.
     */
    public boolean checkForApplet(ServerDefinition server) {
        try {
            if(!(Constants.mainFrame instanceof Applet))
                return true;
            
            Applet applet = (Applet) Constants.mainFrame;
            
            
            InetAddress adress1 = InetAddress.getByName(server.ip);
            
            InetAddress adress2 = InetAddress.getByName(applet.getCodeBase().getHost());
            
            if(adress1.equals(adress2))
                return true;
            
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public String getPath(){
    // Lists every .jar directly in the working directory, each written as directory plus name and
    // followed by ";". For example, a.jar and b.jar give "<dir>\a.jar;<dir>\b.jar;".
    // Subdirectories are not searched.
    String curDir = System.getProperty("user.dir")+"\\";
    String path="";
    File file = new File(curDir);
    
    // Collect the jar files of the current directory
    if (file.isDirectory()) {
      File[] files = file.listFiles(); // An array of the files in the dir
      for (int i = 0; i < files.length; i++) {
        File f = files[i];
        if(f.getName().endsWith(".jar")){
        path += curDir+f.getName()+";";}
      }
    }
    
    return path;
  }
    
    public void manageServer() {
        
        // Each click opens a new management window with the stored host and credentials; nothing
        // keeps a reference to earlier windows.
        elrolix.client.MainServerClient client = new elrolix.client.MainServerClient(Constants.host, Constants.username, Constants.password);
        client.setVisible(true);
        
    }
    
    /**
     * Returns the live vector, not a copy, so a caller's changes show in the table on the next
     * update.
     */
    public Vector getServers() {
        return servers;
    }
    
    /**
     * The new vector takes effect on the next update, since the model reads the field on each
     * call.
     */
    public void setServers(Vector servers) {
        this.servers = servers;
    }
}
