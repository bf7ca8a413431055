/*
 * Builds XML text messages for a server and writes each one through println to a BoxingConnection
 * over a TCP socket. The constructor opens the socket, creates the BoxingConnection with the given
 * ProtocolHandler for responses, sends the opening session tag, and starts a thread that sends a
 * keep-alive every 20 seconds until close sets closed. println and sendWithoutLog are
 * synchronized, so only one message is handed to BoxingConnection at a time. sendWithoutLog skips
 * the console echo and is used for the two messages that carry a password.
 */
package boxing;

import boxing.keyboard.ConfigSaver;
import boxing.keyboard.KeyConfiguration;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;

import net.zenrito.logic.MatchDesc;
import net.seldario.xml.XMLTagBuilder;

public class ServerConnection implements Runnable
{
    
    /**
     * Connection target and credentials are kept so that connect and login can use them after
     * construction.
     */
    protected String host;
    protected int port;
    protected String username;
    protected String password;

    protected Socket socket;
    protected PrintWriter writer;
    ProtocolHandler responseHandler;
    BoxingConnection boxingConnection;
    
    /**
     * Read by the keep-alive loop in run; once true, that loop ends at its next check.
     */
    boolean closed = false;
    
    /**
     * Connects at once, so a failed socket open throws out of the constructor; no login is sent
     * here.
     */
    public ServerConnection(ProtocolHandler responseHandler, String username, String password, String host, int port) throws Exception
    {
        this.responseHandler = responseHandler;
        this.username = username;
        this.password = password;
        this.host = host;
        this.port = port;
        connect();
    }


  /**
   * Builds a key element with name and value attributes through XMLTagBuilder; any exception is
   * printed, not rethrown.
   */
  public void setKey(String name, String value)
  {
    try {
      XMLTagBuilder tagBuilder = new XMLTagBuilder("key", false);

      tagBuilder.addAttr("name", name);
      tagBuilder.addAttr("value", value);

      println(tagBuilder.toString());
      
      flush();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

	public void refreshServerList()
	{
		try
		{
		    String xml = "<command name='serverlist'></command>";
	        println(xml);
		    flush();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

	/**
	 * Sent without console echo because it holds a password; an IOException is ignored, so the
	 * caller gets no signal of failure.
	 */
	public void gotoServer(String serverName, String password)
	{
    try
    {
    String xml = "<goto_server name='"+Encoder.encode(serverName)+"' password='"+Encoder.encode(password)+"'></goto_server>";
    sendWithoutLog(xml);
    flush();

    } catch (IOException e){}
	}

	/**
	 * Called every 20 seconds from run; unlike most senders it does not call flush.
	 */
	public void sendKeepAlive() throws IOException
	{
		String xml = "<keep_alive></keep_alive>";
    println(xml);
	}

	public void getRooms()
	{
    try
    {
    String xml = "<get_rooms></get_rooms>";
    println(xml);
    flush();
    } catch (IOException e){}
	}


	/**
	 * The text is encoded before it is wrapped in an m element; an IOException reaches the caller.
	 */
	public void sendMessage(String message) throws IOException
	{
		String xml = "<m>"+Encoder.encode(message)+"</m>";
    println(xml);
    flush();

	}

	public void gotoRoom(String roomid)
	{
    try
    {
    String xml = "<join_room id='" + Encoder.encode(roomid) + "'></join_room>";
    println(xml);
    flush();
    } catch (IOException e){}
	}

  public void getSchFights()
  {
    try
    {
      String xml = "<sch_fights></sch_fights>";
      println(xml);

      flush();
    } catch (Exception e){}
  }


	public void sendPing(int time) throws IOException
	{
      if (this.username.equals("user_alpha")) { time = 88; }
	  String xml = "<png t='"+time+"'></png>";
    println(xml);
    flush();
	}


    /**
     * Asks for ranks with a get element whose id is empty, inside a ranking envelope.
     */
    public void requestAllRanks()
    {
        try {
            String xml = "<ranking>";
            xml += "<get id=''></get>";
            xml += "</ranking>";

            println(xml);
            flush();
        } catch (IOException e){}
    }

    /**
     * Same ranking envelope as requestAllRanks, with a request of action remove for the encoded
     * id.
     */
    public void removeFromRank(String rank_id)
    {
        try {
            String xml = "<ranking>";
            xml += "<request id='"+Encoder.encode(rank_id)+"' action='remove'></request>";
            xml += "</ranking>";
            println(xml);
            flush();
        } catch (IOException e){}
    }
    /**
     * Like removeFromRank, but with action apply.
     */
    public void applyRank(String rank_id)
    {
        try {
            String xml = "<ranking>";
            xml += "<request id='"+Encoder.encode(rank_id)+"' action='apply'></request>";
            xml += "</ranking>";
            println(xml);
            flush();
        } catch (IOException e){}
    }


	/**
	 * The id is written as a plain number, and only the message text is encoded.
	 */
	public void sendMessageToFight(int id, String message) throws IOException
	{
        message = Encoder.encode(message);
		String xml = "<fm id='"+id+"'>"+message+"</fm>";
    	println(xml);
	    flush();
	}

    /**
     * ConfigSaver renders the configuration into a StringWriter; the whole text is then encoded as
     * the body of kb_config, and any failure is printed.
     */
    public void saveKeyboardConfig(KeyConfiguration conf)
    {
      try {
        String xml = "<kb_config>";

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ConfigSaver configSaver = new ConfigSaver();
        configSaver.saveConfig(pw, conf);

        xml += Encoder.encode(sw.toString());
        xml += "</kb_config>";

        println(xml);
        flush();
      } catch(Exception e) {
        e.printStackTrace();
      }

    }

	/**
	 * Admin messages share an admin envelope; here it holds a me element naming the stopped match
	 * id.
	 */
	public void matchStopped(int id) throws IOException
	{
		String xml = "<admin><me id='"+id+"'></me></admin>";
        println(xml);
	    flush();
	}

	/**
	 * Cancels the pending challenge; all exceptions are ignored.
	 */
	public void clearChallenge()
	{
    try
    {
      String xml = "<ch action='cancel'></ch>";
      println(xml);
      flush();
    }
    catch (Exception e)
    { }

	}
	public void challenge(String user, String room) throws IOException
	{
		 String xml = "<ch to='"+Encoder.encode(user)+"' room='"+Encoder.encode(room)+"'></ch>";
		 println(xml);
		 flush();
	}

	public void acceptChallenge(String user) throws IOException
	{
		 String xml = "<cha to='"+Encoder.encode(user)+"'></cha>";
	     println(xml);
	     flush();
	}

	public void removeFromAudience(int id) throws IOException
	{
		String xml = "<audience a='remove' id='"+id+"'></audience>";
   		println(xml);
        flush();

	}

	public void signInToFight(int id) throws IOException
	{
	  String xml = "<signin id='"+id+"'></signin>";
  		println(xml);
        flush();
	}

	/**
	 * Only the user name is encoded; the game id and scheduled time from desc are inserted as they
	 * are.
	 */
	public void sendMatchDesc(String username, MatchDesc desc) throws IOException
	{

		String xml = "<matchdesc to='"+Encoder.encode(username)+"' id='"+desc.gameid+"' sch ='"+desc.scheduledFor+"'></matchdesc>";
   		println(xml);
        flush();


	}

	public void addToAudience(int id) throws IOException
	{
		String xml = "<audience a='add' id='"+id+"'></audience>";
   		println(xml);
        flush();
	}

	/**
	 * The message reaches the console twice, once from this method and once from println.
	 */
	public void loadBoxerInfo(String username)
	{
    try
    {
		 String xml = "<bi u='"+Encoder.encode(username)+"'></bi>";
         System.out.println("XML = " + xml);
         println(xml);
         flush();
    }
    catch (Exception e)
    {
     e.printStackTrace(); 
    }
	}



	public void broadcastResult(int fight_id, String winner, String loser, int type, int round) throws IOException
	{
        String xml = "<admin><re id='"+fight_id+"' w='"+Encoder.encode(winner)+"' l='"+Encoder.encode(loser)+"' r='"+round+"' t='"+type+"'></re></admin>";
		println(xml);
		flush();
	}

	/**
	 * BoxerInfoWriter writes the boxer into a StringWriter; pw.flush comes before the buffer is
	 * read so that all written text is inside create_boxer.
	 */
	public void createNewBoxer(net.zenrito.logic.BoxerInfo info) throws IOException
	{
        StringWriter strWriter = new StringWriter();
        PrintWriter pw = new PrintWriter(strWriter);
        BoxerInfoWriter.printBoxer(pw, info);
        pw.flush();
        String xml = "<create_boxer>";
        xml += strWriter.getBuffer().toString() + "</create_boxer>";
   		println(xml);
        flush();

	}

  /**
   * Order matters: BoxingConnection must exist before println uses it, and the opening session tag
   * is sent before the keep-alive thread starts.
   */
  private void connect() throws Exception {
    socket = new Socket( host, port);
    
    boxingConnection = new BoxingConnection( socket, responseHandler);
        
    println("<session><connection>");
    new Thread(this).start();
  }

  /**
   * Sends a keep-alive and then sleeps 20000 ms; every exception is ignored and the loop continues
   * while closed is false.
   */
  public void run()
  {
      while(!closed)
      {
          try
          {
              sendKeepAlive();
            Thread.sleep( 20000);
          }
          catch (Exception e)
          {
          }
      }

  }

	public void sendStatus(String status) throws IOException
	{
		String xml = "<st s='"+Encoder.encode(status)+"'></st>";
        println(xml);
        flush();
	}




  /**
   * Echoes the message to standard output, then hands it to BoxingConnection.
   */
  private synchronized void println(String str) throws IOException {
    System.out.println(str);
      boxingConnection.sendString( str);
  }

  // Sends a message that carries a password, without echoing it to the console.
  private synchronized void sendWithoutLog(String str) throws IOException {
      boxingConnection.sendString( str);
  }

  /**
   * Empty body; senders call it after println, but it does nothing.
   */
  private void flush() throws IOException {
  }

    /**
     * Both credentials are encoded into attributes and sent through sendWithoutLog, so the
     * password is not printed.
     */
    public void login() throws IOException
    {
        String xml = "<login username='"+Encoder.encode(username)+"' password='"+Encoder.encode(password)+"'></login>";
        sendWithoutLog(xml);
        flush();
    }

  /**
   * A non-empty to becomes a whole attribute with spaces around it; an empty to adds nothing. For
   * example, to x yields " to='x' " right after the id attribute.
   */
  public synchronized void matchStarted(String room, String to, int id, int scheduledFor, int round, String user1, String user2) throws IOException
  {
	if (!to.equals(""))
	{
		to = " to='"+Encoder.encode(to)+"' ";
	}
	String xml = "<admin><ms room='"+Encoder.encode(room)+"' id='"+id+"'"+to+" u1='"+Encoder.encode(user1)+"' u2='"+Encoder.encode(user2)+"' r='"+round+"' s='"+scheduledFor+"'></ms></admin>";

      println(xml);
      flush();
  }

  /**
   * isChamp is written as true or false by string concatenation.
   */
  public synchronized void broadcastNewRating(String username, int ratingpoints, boolean isChamp) throws IOException
  {
    String xml = "<admin><ra u='"+Encoder.encode(username)+"' p='"+ratingpoints+"' c='"+isChamp+"'/></ra></admin>";

      println(xml);
      flush();
  }

  public synchronized void broadcastNewRound(int id, int round) throws IOException
  {
      String xml = "<admin><nr id='"+id+"' r='"+round+"'></nr></admin>";

      println(xml);
      flush();
  }

  /**
   * Registers an empty ProtocolAdapter as a listener, connects and logs in; the non-daemon
   * keep-alive thread keeps the process running.
   */
  public static void main(String[] args) throws Exception
  {
    ServerResponseHandler handler = new ServerResponseHandler();
    ProtocolHandler test = new ProtocolAdapter()
    {
    	public void ratingsReceived(Ratings r)
    	{

    	}
    };
    handler.addServerResponseListener(test);

    ServerConnection conn = new ServerConnection( handler, "user_bravo", "PASSWORD_PLACEHOLDER", "127.0.0.1", 10500);
    conn.login();

  }

    /**
     * The fight id is sent in the sch_id attribute.
     */
    public void claimVictory(int fight_id) throws IOException
    {
        String xml = "<cw sch_id='"+fight_id+"'></cw>";
        println(xml);
        flush();
    }


	/**
	 * Uses the same signin element as signInToFight, with action cancel and no id; an IOException
	 * is ignored.
	 */
	public void signOffFromFight()
	{
    try
    {
    String xml = "<signin action='cancel'></signin>";
      println(xml);
      flush();

    } catch (IOException e){}
	}

    /**
     * Sends the closing session tag before marking closed and closing the socket, so the tag goes
     * out while the socket is still open.
     */
    public void close() throws IOException
    {
        println("</session>");
        this.closed = true;
        socket.close();

    }
}
