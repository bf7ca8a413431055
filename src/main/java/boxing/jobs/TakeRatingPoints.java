/*
 * Lowers the rating points of every rating member above 1200 by a fac-th of their points in a
 * single update. The factor comes from the first command-line argument; startJob does nothing.
 */
package boxing.jobs;

import boxing.server.RemoteResources;

import dbtest.DBConnManager;

import java.sql.Connection;
import java.sql.Statement;

public class TakeRatingPoints implements Job {

	public TakeRatingPoints() {
	}

	public void startJob() 
	{
		
	}
	
	
	public void takePoints(int fac) {
		Connection conn = null;
		Statement st = null;
		System.out.println("Taking points, fac =  "+fac);
		try {
			conn = DBConnManager.getConn();

			// With fac 4, a member with 2000 points keeps 2000-(2000/4) = 1500. Members at 1200 or
			// below are untouched.
			String sql = "update rating_members set rating_points = rating_points-(rating_points/"+fac+") where rating_points>1200";
			st = conn.createStatement();
			st.executeUpdate(sql);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			RemoteResources.closeSt(st);
			RemoteResources.closeConn(conn);
		}
	}
	
	
	public static void main(String args[]) throws Exception {
		TakeRatingPoints job = new TakeRatingPoints();
		job.takePoints(Integer.parseInt(args[0]));
			
		
	}

	
	
}
