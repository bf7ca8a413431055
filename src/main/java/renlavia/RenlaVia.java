package renlavia;

import java.util.ResourceBundle;

import net.seldario.xmlserver.XMLServer;

/**
 * Main boxer server class.
 * Started from command line, the class loads all resources.
 * Start sequence: start() 
 * Call stop() to stop process.
 * 
 *
 */
public class RenlaVia {

    /**
     * The main listening boxer server
     */
    XMLServer renlaVia;
    /**
     * The main server, listening on the port after the boxer server.
     */
    XMLServer mainServer;
    
    /**
     * Start servers
     * @param port the port of the boxer server
     * @throws Exception if anything goes wrong
     */
    public void start(int port) throws Exception {
        // In case we start twice
        stop();
        RenlaViaConnectionFactory connectionFactory = new RenlaViaConnectionFactory();
        MainServerConnectionFactory mainFactory = new MainServerConnectionFactory();
        
        renlaVia = new XMLServer(connectionFactory,port);
        // The main server always uses the next port; for example, port 4000 gives 4001.
        mainServer = new XMLServer(mainFactory, port+1);
    }
    
  
    /**
     * Stop the servers
     */
    public void stop() {
        // Each dispose has its own guard, so a null or failing server, as on the first start, does
        // not stop the other one from being disposed.
        try {
            renlaVia.dispose();    
        } catch(Exception ex) {}
        try {
            mainServer.dispose();
        } catch(Exception ex) {}    
    }

    
    /**
     * Start the servers.
     * @param args
     * @throws Exception on big trouble
     */
    public static void main(String[] args) throws Exception {
        System.out.print("Starting servers..\n");
        ResourceBundle rb = ResourceBundle.getBundle("renlavia");
        // A missing key or a non-numeric value throws here and aborts startup.
        int port=Integer.parseInt(rb.getString("port"));
        new RenlaVia().start(port);
    }



}
