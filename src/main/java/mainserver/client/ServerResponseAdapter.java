/*
 * No-op implementation of every ServerResponseHandler callback, so a listener can extend it and
 * override only the events it cares about; any call it does not override, including start and stop
 * from the connection's fan-out, is silently ignored.
 */
package mainserver.client;

import boxing.ranking.RankPosition;

import java.util.Hashtable;

import mainserver.server.AccessConfig;
import mainserver.server.Config;

import net.zenrito.logic.BoxerInfo;

public class ServerResponseAdapter implements ServerResponseHandler {

	public void onlineListReceived(Hashtable users) {
	}
	public void fightReceived(String id, String name1, String name2,
			String round) {
		
		
	}
	public void rankPosReceived(RankPosition r) {
		
		
	}
	public void boxerInfoReceived(BoxerInfo info) {
		
	}
	public void messageReceived(String message) {
		
	}
	public void fightLogReceived(String id, String text) {
		
	}
	public void accessConfigReceived(AccessConfig c) {
	
		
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
