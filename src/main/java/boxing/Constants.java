/*
 * Program-wide mutable static settings and shared objects: ring and timing values, packet size,
 * servers and connection, login fields, loader, rank manager, main frame and key configuration.
 * Any class can read or reassign them, so a change is seen everywhere. Host, port and the login
 * strings start empty or zero.
 */
package boxing;

import boxing.keyboard.DefaultConfiguration;
import boxing.keyboard.KeyConfiguration;

import mainserver.server.ServerDefinition;
import mainserver.server.ServerDefinitionList;

public class Constants
{

  public static int ring_width = 700;
  public static long sleepTime = 105;
  
    public static int GAMESTATE_PACKET_SIZE = 35;

    public static String host = "";
    public static int port = 0;
    
    public static ServerDefinitionList serverList = new ServerDefinitionList();    
    
    /**
     * Starts as DefaultConfiguration until setCurrentKeyConf replaces it.
     */
    private static KeyConfiguration currentKeyConf = new DefaultConfiguration();
    
    public static LocalResourceLoader loader;
    public static ServerDefinition currentServer;
    public static ServerConnection connection;
    
    public static String username = "";    
    public static String password = "";

    public static long serverTimeDifference;
    
    public static RankManager rankManager = new RankManager();
    
    public static void setCurrentKeyConf(KeyConfiguration keyConf)
    {
        currentKeyConf = keyConf;
    }
    
    public static KeyConfiguration getCurrentKeyConf()
    {
        return currentKeyConf;
    }
    
    public static MainApp mainFrame;
}
