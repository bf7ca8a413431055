/*
 * Callbacks for each kind of server message. The client connection implements them and forwards
 * every call to all registered handlers, and the tag handlers call them on the connection after
 * parsing an element.
 */
package mainserver.client;

import boxing.ranking.RankPosition;

import java.util.Hashtable;

import mainserver.server.AccessConfig;
import mainserver.server.Config;

import net.zenrito.logic.BoxerInfo;

public interface ServerResponseHandler {
	public void messageReceived(String message);
	public void configReceived(Config config);
	/**
	 * The table maps each decoded username to itself.
	 */
	public void onlineListReceived(Hashtable users);
	public void loginMessage(boolean ok,String message);
	public void fightLogReceived(String id,String text);
	public void stop();
	public void start();
	public void rankPosReceived(RankPosition r);
	public void accessConfigReceived(AccessConfig c);
	public void boxerInfoReceived(BoxerInfo info);
	public void fightReceived(String id,String name1,String name2,String round);
}
