/*
 * Renumbers each ranking by rating points and sends a ranking update to each member whose rank
 * changed and who is online. update connects to the main server and asks for the online list. The
 * rest of the run happens in the onlineListReceived callback, which stores that list, marks active
 * fighters, updates every rank, then closes the connection and exits. So users is filled only once
 * the callback runs, and sendUpdate depends on it.
 */
package boxing.jobs;

import boxing.server.RemoteResources;

import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

import mainserver.client.MainServerClientConnection;
import mainserver.client.ServerResponseAdapter;

import org.springframework.jdbc.support.rowset.SqlRowSet;

public class UpdateRatings extends ServerResponseAdapter implements Job {

	Hashtable users;
	MainServerClientConnection mainConn;
	
	public UpdateRatings() {
	}

	/**
	 * A user counts as online when their name is a key of the online list.
	 */
	public boolean isUserOnline(String user) {
		return (users.get(user) != null);
	}
	
	public void startJob() {}

	public void update(String host, int port, String username, String password) throws Exception {
		mainConn = new MainServerClientConnection(new Socket(host,port),this,true,username,password,12000);
		mainConn.sendCommand("onlinelist","");
	}
	
	
	public void sendUpdate(String username, String rating_id, int rank, int points) {
		if (isUserOnline(username)) {
			mainConn.sendRankingUpdate(username,rating_id);
			System.out.println("Sending Update to "+username+" for rating_id :"+rating_id+" rank="+rank+" points="+points);
		}
	}
	
	public void onlineListReceived(Hashtable users) {
		this.users = users;
		System.out.println("**********");
		System.out.println("Online List");
		System.out.println("------------");
		
		
		Enumeration u = users.elements();
		while (u.hasMoreElements()) {
			System.out.println(u.nextElement());
		}

		System.out.println("------------");		
		
		
		RemoteResources.markActiveFightersInRanks();
		SqlRowSet rs = RemoteResources.executeQuery("select rating_id from ranks");
		while(rs.next()) {
			System.out.println("Updating "+rs.getString("rating_id"));
			updateRating(rs.getString("rating_id"));
		}
		// The job ends here in the callback rather than in main.
		mainConn.close();
		System.exit(0);
	}

	
	
	public void updateRating(String rating_id) {
		// Members with rank -1 or who are inactive are left out of the renumbering.
		String sql = "select username,rank,rating_points from rating_members where rank<>-1 and is_active = 1 and rating_id ='"+rating_id+"' order by rating_points desc";
		
		SqlRowSet boxers = RemoteResources.executeQuery(sql);
		// Positions are handed out 1, 2, 3 in points order, and only rows whose stored rank
		// differs are written and notified. For example, stored ranks 2 and 1 with 1500 and 1400
		// points become 1 and 2, and both are updated.
		int rank = 1;
		while (boxers.next()) {
			String username = boxers.getString("username");
			int currentRank = boxers.getInt("rank");
			int points = boxers.getInt("rating_points");
			if (currentRank != rank) {
				RemoteResources.updateRatingMember(username,rating_id,currentRank,rank);
				sendUpdate(username, rating_id, rank, points);
			}
			rank ++;			
		}
		
	}
	
	public static void main(String args[]) throws Exception {
		
		UpdateRatings job = new UpdateRatings();
		
		String host = args[0];
		int port = Integer.parseInt(args[1]);
		
		String username = args[2];
		String password = args[3];
		
		job.update(host, port, username, password);
		
	}
	
	
	
}
