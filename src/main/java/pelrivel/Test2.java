/*
 * Connects to a state server on local port 12000 as "player" for game 16463 and reads states until
 * one has matchOver set.
 */
package pelrivel;

import boxing.GameState;
import boxing.GameStateReceiver;
import boxing.StateServerConnection;

public class Test2 {
	
	public static void main(String[] args) throws Exception {
		String server = "127.0.0.1"; 
		int port = 12000;
		StateServerConnection con 
			= new StateServerConnection(server, port);
		int id = 16463;
		GameStateReceiver rec = con.getGameStateReceiver("player",true,id, true );
		boolean over = false;
		GameState state; 
		while (over == false) { 
			state = rec.receive();
			over = state.matchOver;
		}
	}

}
