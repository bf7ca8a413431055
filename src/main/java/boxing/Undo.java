/*
 * One-off batch job that goes through the boxers ordered by wins. For each boxer it counts result
 * rows naming that boxer as opponent with a nonzero type and writes that count into the lost
 * column. It prints a running index, the username and the count.
 */
package boxing;

import boxing.server.RemoteResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Undo {
	public static void main(String[] args) throws Exception {

		String sql = "select username from boxers order by won desc";
		Connection conn = RemoteResources.getConn();

		ResultSet rs = (conn.createStatement().executeQuery(sql));
		int c = 0;
		while (rs.next()) {
			String username = rs.getString("username");
			// = binary compares byte-wise, so the username match is case-sensitive.
			String sql2 = "select count(*) from  result where opponent = binary ? and  type<>" + 0;
			PreparedStatement ps2 = conn.prepareStatement(sql2);
			ps2.setString(1, username);
			ResultSet rs2 = ps2.executeQuery();
			int count = 0;
			if (rs2.next()) {
				count = rs2.getInt("count(*)");
			}
			rs2.close();
			ps2.close();
			// The count is an int read from the database, so it is concatenated into the SQL,
			// while the username is bound as a parameter.
			String sql3 = "update boxers set lost=" + count
					+ " where username = binary ?";
			PreparedStatement ps3 = conn.prepareStatement(sql3);
			ps3.setString(1, username);
			int v = ps3.executeUpdate();
			ps3.close();
			System.out.println(c++ + " " + username + " count = " + count);
		}
		rs.getStatement().close();
		conn.close();

	}
}
