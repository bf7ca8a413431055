/*
 * Connects to the main server, asks for the online user list and keeps it, then can push ranking
 * updates to users who are online. update opens the connection and sends the onlinelist command.
 * The reply arrives in onlineListReceived, which stores the users and closes the connection.
 * updateRating works out each boxer's position from rating points and calls sendUpdate for boxers
 * whose stored rank differs.
 */
package boxing.jobs;

import boxing.server.RemoteResources;

import dbtest.DBConnManager;

import java.net.Socket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

import mainserver.client.MainServerClientConnection;
import mainserver.client.ServerResponseAdapter;

public class GetOnlineList extends ServerResponseAdapter implements Job {

    /**
     * Null until onlineListReceived runs, so isUserOnline needs the list to have arrived; looked
     * up by username.
     */
    Hashtable users;
    MainServerClientConnection mainConn;

    public boolean isUserOnline(String user) {
        return this.users.get(user) != null;
    }

    public void startJob() {

    }

    public void update(String host, int port, String username, String password) throws Exception {
        // This object is handed over as the response listener for the connection.
        mainConn = new MainServerClientConnection(new Socket(host, port), this, true, username, password, 12000);
        mainConn.sendCommand("onlinelist", "");
    }

    /**
     * Only online users get an update; rank and points are used only in the log line.
     */
    public void sendUpdate(String username, String rating_id, int rank, int points) {
        if (isUserOnline(username)) {
            mainConn.sendRankingUpdate(username, rating_id);;
            System.out.println("Sending Update to " + username + " for rating_id :" + rating_id + " rank=" + rank + " points=" + points);
        }
    }

    public void onlineListReceived(Hashtable users) {
        this.users = users;
        System.out.println("**********");
        System.out.println("Online List (" + users.size() + " online)");
        System.out.println("------------");
        Enumeration u = users.elements();
        while (u.hasMoreElements()) {
            System.out.println(u.nextElement());
        }
        // The connection is closed once the list is stored.
        mainConn.close();

    }

    
    /**
     * Send a ranking update to online boxers whose rank in the given rating has changed
     * @param rating_id
     */
    public void updateRating(String rating_id) {
        Connection conn = null;
        Statement st = null;
        try {
            conn = DBConnManager.getConn();
            
            
            // List boxers
            String sql = "select username,rank,rating_points from rating_members where rank<>-1 and is_active = 1 and rating_id like binary ? order by rating_points desc";
            PreparedStatement ps = conn.prepareStatement(sql);
            // ps is kept in st so the finally block closes it.
            st = ps;
            ps.setString(1, rating_id);
            ResultSet boxers = ps.executeQuery();
            // Rank is the 1-based position in descending points order; for example, the third row
            // gets rank 3, and if its stored rank is 5 an update is sent. Equal points get
            // consecutive ranks in whatever order the database returns the rows.
            int rank = 1;
            while(boxers.next()) {
                    String username = boxers.getString("username");
                    int currentRank = boxers.getInt("rank");
                    int points = boxers.getInt("rating_points");
                    if(currentRank != rank) {
                        sendUpdate(username, rating_id, rank, points);
                    }
                    rank++;
            }
         } catch (Exception e) {
                    e.printStackTrace();
            } finally {
                    RemoteResources.closeSt(st);
                    RemoteResources.closeConn(conn);
            }                        
        
    }

   

    /**
     * Expects host, port, username and password as the four arguments, and only fetches and prints
     * the online list.
     */
    public static void main(String[] args) throws Exception {

        GetOnlineList job = new GetOnlineList();
        String host = args[0];
        int port = Integer.parseInt(args[1]);
        String username = args[2];
        String password = args[3];
        job.update(host, port, username, password);
    }
}
