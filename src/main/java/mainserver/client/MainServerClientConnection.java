/*
 * Client side of the link to the main server: it writes XML requests over the socket and fans
 * parsed server replies out to registered listeners. Tag handlers loaded from
 * clientconnectiontags.xml parse incoming elements and call this class's ServerResponseHandler
 * methods, and each of those forwards the same call to every handler in serverResponseListeners.
 * The constructor logs in at once, so a new instance has already sent its register or admin
 * element. Outgoing messages are built as strings or with XMLTagBuilder and sent through
 * sendString. Several senders pass names and free text through encode first.
 */
package mainserver.client;

import renlavia.Encoder;

import boxing.Result;
import boxing.ranking.RankPosition;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

import mainserver.server.AccessConfig;
import mainserver.server.Config;

import net.zenrito.logic.BoxerInfo;
import net.seldario.base64.Base64;
import net.seldario.xml.XMLTagBuilder;
import net.seldario.xmlserver.SocketStreamSender;
import net.seldario.xmlserver.StreamBasedConnection;
import net.seldario.xmlserver.TagHandlerLoader;

public class MainServerClientConnection extends StreamBasedConnection implements ServerResponseHandler{
	/**
	 * Listeners are stored as both key and value, so adding the same handler twice keeps one entry
	 * and removal needs an equal object; Hashtable enumeration order is unspecified, so listeners
	 * are notified in no fixed order.
	 */
	Hashtable serverResponseListeners = new Hashtable();
	/**
	 * Like the other callbacks below, this passes its arguments unchanged to every registered
	 * listener; with no listeners it does nothing.
	 */
	public void fightReceived(String id, String name1, String name2,
			String round) {
		Enumeration e = serverResponseListeners.elements();
		while (e.hasMoreElements()) {
			ServerResponseHandler handler = (ServerResponseHandler) e.nextElement();
			handler.fightReceived(id, name1, name2, round);
		}
		
	}
	public void onlineListReceived(Hashtable users) {
		Enumeration e = serverResponseListeners.elements();
		while (e.hasMoreElements()) {
			ServerResponseHandler handler = (ServerResponseHandler) e.nextElement();
			handler.onlineListReceived(users);
		}	
	}
	public void fightLogReceived(String id, String text) {
		Enumeration e = serverResponseListeners.elements();
		while (e.hasMoreElements()) {
			ServerResponseHandler handler = (ServerResponseHandler) e.nextElement();
			handler.fightLogReceived(id, text);
		}	
	}
	public void sendCheat(String username) {
		// Only the username goes through encode, and the tag is written with sendString rather
		// than println.
		String xml = "<cheat username='"+encode(username)+"'></cheat>";
		sendString(xml);
	}
	public void accessConfigReceived(AccessConfig c) {
		Enumeration e = serverResponseListeners.elements();
		while (e.hasMoreElements()) {
			ServerResponseHandler handler = (ServerResponseHandler) e.nextElement();
			handler.accessConfigReceived(c);
		}		
	}
	public void boxerInfoReceived(BoxerInfo info) {
		Enumeration e = serverResponseListeners.elements();
		while (e.hasMoreElements()) {
			ServerResponseHandler handler = (ServerResponseHandler) e.nextElement();
			handler.boxerInfoReceived(info);
		}		
	}
	/**
	 * Hashtable.put throws NullPointerException for a null handler, which is why the constructor
	 * checks for null before calling here.
	 */
	public void addResponseHandler(ServerResponseHandler handler) {
		serverResponseListeners.put(handler, handler);
	}
	/**
	 * Wraps the raw state bytes as Base64 text in a gamestates element, sends it, and returns the
	 * exact string sent; e.g. id 5 gives a string starting with <gamestates id='5'>.
	 */
	public String saveStates(int id,byte[] b)
	{
		String xml = "<gamestates id='"+id+"'>";
		String gamestates = Base64.encodeBytes(b);
		xml+=gamestates;
		xml+="</gamestates>";
	
		println(xml);
		return xml;
	}
	public void logMessage(int gameid,String message)
	{
		// The message body is encoded, but the numeric game id is inserted as is.
		String xml = "<fight_log id='"+gameid+"'>";
		xml+=encode(message)+"</fight_log>";
	
		println(xml);
	}	
	public void logException(int gameid,Exception e)
	{
		// Renders the full stack trace into an in-memory buffer, so it can be sent as an ordinary
		// encoded fight_log message for that game.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		e.printStackTrace(new PrintStream(out));
		logMessage(gameid,out.toString());
	}
	public void stop() {
		Enumeration e = serverResponseListeners.elements();
		while (e.hasMoreElements()) {
			ServerResponseHandler handler = (ServerResponseHandler) e.nextElement();
			handler.stop();
		}
		
	}
	public void start() {
		Enumeration e = serverResponseListeners.elements();
		while (e.hasMoreElements()) {
			ServerResponseHandler handler = (ServerResponseHandler) e.nextElement();
			handler.start();
		}
		
	}

	public void messageReceived(String message) {
		Enumeration e = serverResponseListeners.elements();
		while (e.hasMoreElements()) {
			ServerResponseHandler handler = (ServerResponseHandler) e.nextElement();
			handler.messageReceived(message);
		}
	}
	public void rankPosReceived(RankPosition r) {
		Enumeration e = serverResponseListeners.elements();
		while (e.hasMoreElements()) {
			ServerResponseHandler handler = (ServerResponseHandler) e.nextElement();
			handler.rankPosReceived(r);
		}
	}
	public void configReceived(Config conf) {
		Enumeration e = serverResponseListeners.elements();
		while (e.hasMoreElements()) {
			ServerResponseHandler handler = (ServerResponseHandler) e.nextElement();
			handler.configReceived(conf);
		}
		
	}
	public void loginMessage(boolean ok, String message) {
		Enumeration e = serverResponseListeners.elements();
		while (e.hasMoreElements()) {
			ServerResponseHandler handler = (ServerResponseHandler) e.nextElement();
			handler.loginMessage(ok, message);
		}
	}
	public void removeResponseHandler(ServerResponseHandler handler)
	{
		serverResponseListeners.remove(handler);
	}
	/**
	 * Order matters: super installs the tag loader, the initial handler is registered, and the
	 * sender is set before the login step writes its first lines. Non-admin logins send a register
	 * element with the port and then call startConnection; admin logins send only the admin
	 * element.
	 */
	public MainServerClientConnection(Socket socket,ServerResponseHandler handler,boolean admin,String username,String password,int gamestateport) throws Exception
	{
		super(socket,new TagHandlerLoader(MainServerClientConnection.class.getResource("clientconnectiontags.xml")));
        if(handler!=null)
        	addResponseHandler(handler);
        setSender(new SocketStreamSender(socket));
        if(!admin)
        	connect(username,password,gamestateport);
        else
        	connectAdmin(username,password);
      
	}
	/**
	 * Starts as a default Config and is replaced through setConfig when the server sends one;
	 * saveConfig sends whatever is held here.
	 */
	Config config = new Config();
	public Config getConfig() {
		return config;
	}
	public void setConfig(Config c)
	{
		config = c;
	}
	public void requestConfig()
	{
		println("<command name='get_config'></command>");
	}
	
	/**
	 * The value is encoded but the name is not; e.g. sendCommand("stop", x) yields a command
	 * element with name stop and the encoded x as its value.
	 */
	public void sendCommand(String name,String value) 
	{
		XMLTagBuilder tag = new XMLTagBuilder("command",false);
		tag.addAttr("name",name);
		tag.addAttr("value",encode(value));
		println(tag.toString());
	}
	public void println(String str)
	{
		sendString(str+"\n");
	}
	public void saveAccessConfig(AccessConfig c)
	{
		println(c.toXml());
	}
	public void saveConfig()
	{	
		println(config.toXML());
	}
	private void connectAdmin(String username,String password) throws IOException
	{
		// Opens the mainserver element and leaves it open, so every later element on the stream
		// follows inside it.
		println("<mainserver>");
		String xml = "<admin username='"+encode(username)+"' password='"+encode(password)+"'>";
		println(xml);
	}	
	public String encode(String str)
	{
		new Encoder();
		return Encoder.encode(str);
	}
	/**
	 * Unlike connectAdmin, this path calls startConnection after writing the register element.
	 */
	private void connect(String username,String password,int gserverport) throws IOException {
		println("<mainserver>");
		XMLTagBuilder tag = new XMLTagBuilder("register",false);
		tag.addAttr("username",encode(username));
		tag.addAttr("password", encode(password));
		tag.addAttr("port", gserverport+"");
		println(tag.toString());
		startConnection();
	}
    /**
     * Each field is turned into text with +"", so a null field is written as the text null. The
     * winner and loser attributes take username1 and username2. The scorecard is converted to
     * bytes with the platform default charset and then sent as Base64 element content.
     */
    public void registerResult(int sch_id,Result r,String scorecard)
    {
    	
    	XMLTagBuilder tag = new XMLTagBuilder("result",false);
    	tag.addAttr("id",r.id+"");
    	tag.addAttr("sch_id",sch_id+"");
    	tag.addAttr("round",r.round+"");
    	tag.addAttr("type",r.result_type+"");
    	tag.addAttr("winner",r.username1+"");
    	tag.addAttr("loser",r.username2+"");
    	tag.addAttr("userleft",r.userLeft+"");
       	tag.addAttr("userright",r.userRight+"");
    	tag.addAttr("judge1",r.judge1Score+"");
    	tag.addAttr("judge2",r.judge2Score+"");
    	tag.addAttr("judge3",r.judge3Score+"");
    	tag.addAttr("rank_id", r.rank_id+"");
    	tag.setContent(Base64.encodeBytes(scorecard.getBytes()));
    	println(tag.toString());
    }
    /**
     * e.g. newRound(7, 3) sends an nr element carrying id 7 and r 3.
     */
    public void newRound(int id,int round)
    {
    	XMLTagBuilder tag = new XMLTagBuilder("nr",false);
    	tag.addAttr("id", id+"");
    	tag.addAttr("r",round+"");
    	println(tag.toString());
    }
    public void matchEnded(int id)
    {
    	XMLTagBuilder tag = new XMLTagBuilder("me",false);
    	tag.addAttr("id", id+"");
    	println(tag.toString());
    }
    /**
     * The room and usernames are written without encode, and a null one appears as null.
     */
    public void matchStarted(int id,String room,int sch_for,String username1,String username2)
    {
    	XMLTagBuilder tag = new XMLTagBuilder("ms",false);
    	tag.addAttr("id", id+"");
    	tag.addAttr("room", room+"");
    	tag.addAttr("sch", sch_for+"");
    	tag.addAttr("u1",username1+"");
    	tag.addAttr("u2", username2+"");
    	println(tag.toString());
    }
	public void connectionClosed() {
		
		
	}
	
	public void sendRankingUpdate(String username,String rating_id) {
		XMLTagBuilder tag = new XMLTagBuilder("ru",false);
    	tag.addAttr("rid", rating_id);
    	tag.addAttr("u",encode(username));
    	sendString(tag.toString());    	
	}
	
	public static void main(String[] args) throws Exception
	{
	
	}


}
