/*
 * Keeps per-user title records in the title_history table, building SQL text by hand with
 * SQLBase.encode on user values. updateTitleHistoryField checks hasTitleHistory, creates a zeroed
 * row through createTitleHistory when none exists, then increments each named counter column with
 * its own UPDATE. getTitleHistory reads a user's rows back as TitleHistory objects, ordered by
 * rank_type then rank_name.
 */
package boxing.server;

import boxing.ranking.Rank;

import java.util.StringTokenizer;
import java.util.Vector;

import net.seldario.sql.InsertStatement;
import net.seldario.sql.UpdateStatement;

import org.springframework.jdbc.support.rowset.SqlRowSet;

public class TitleFunctions extends SQLBase {

	public static boolean hasTitleHistory(String username, String title_id) {
		// binary makes the username match case-sensitive, and one matching row is enough to return
		// true.
		String sql = "select username from title_history where username = binary '" + SQLBase.encode(username) + "' and rank_id='" + SQLBase.encode(title_id) + "'";
		SqlRowSet rs = SQLBase.executeQuery(sql);
		if (rs.next()) {
			return true;
		} else
			return false;
	}

	public static Vector getTitleHistory(String username) {
		Vector v = new Vector();
		String sql = "select * from title_history where username = binary '" + SQLBase.encode(username) + "' order by rank_type,rank_name";
		SqlRowSet rs = SQLBase.executeQuery(sql);

		while (rs.next()) {

			// username comes from the argument, not the row, and the draws column feeds setDraw.
			TitleHistory th = new TitleHistory();
			th.username = username;
			th.setRating_id(rs.getString("rank_id"));
			th.setRating_name(rs.getString("rank_name"));
			th.setWon(rs.getInt("won"));
			th.setLost(rs.getInt("lost"));
			th.setDefences(rs.getInt("defences"));
			th.setTotal_won(rs.getInt("total_won"));
			th.setTotal_lost(rs.getInt("total_lost"));
			th.setRank_type(rs.getInt("rank_type"));
			th.setAttempted(rs.getInt("attempted"));
			th.setRetained_bydraw(rs.getInt("retained_bydraw"));
			th.setKos(rs.getInt("kos"));
			th.setKoby(rs.getInt("koby"));
			th.setDraw(rs.getInt("draws"));
			v.addElement(th);
		}

		return v;
	}

	public static void createTitleHistory(String username, String rating_id) {

		// The stored rank_id and rank_name are taken from the Rank found for rating_id, not from
		// the argument itself.
		Rank r = RemoteResources.getRank(rating_id);

		InsertStatement i = new InsertStatement("title_history");
		i.addField("username", encode(username), true);
		i.addField("rank_id", r.id, true);
		i.addField("rank_name", r.name, true);
		// All counters and rank_type start at zero.
		i.addField("won", 0, false);
		i.addField("lost", 0, false);
		i.addField("defences", 0, false);
		i.addField("draws", 0, false);
		i.addField("total_won", 0, false);
		i.addField("total_lost", 0, false);
		i.addField("attempted", 0, false);
		i.addField("kos", 0, false);
		i.addField("koby", 0, false);
		i.addField("retained_bydraw", 0, false);
		i.addField("rank_type", 0, false);
		SQLBase.executeUpdate(i.toString());
	}

	public static void updateTitleHistoryField(String username, String rank_id, String field) {
		// Creating the row first gives the updates below a row to match.
		if (!hasTitleHistory(username, rank_id))
			createTitleHistory(username, rank_id);

		// each comma-separated field name is incremented by one
		StringTokenizer s = new StringTokenizer(field, ",");
		while (s.hasMoreElements()) {
			// For field "won, defences" this runs two updates, `won`=`won`+1 and then
			// `defences`=`defences`+1.
			String fieldName = quoteIdentifier((String) s.nextElement());
			UpdateStatement u = new UpdateStatement("title_history");
			u.setWhereClause("where rank_id='" + SQLBase.encode(rank_id) + "' and username='" + SQLBase.encode(username) + "'");
			u.addField(fieldName, fieldName + "+1", false);
			System.out.println(u);
			SQLBase.executeUpdate(u.toString());
		}
	}

	private static String quoteIdentifier(String name) {
		// Trims the name, doubles any backtick inside it and wraps it in backticks, so a`b becomes
		// `a``b`.
		return "`" + name.trim().replace("`", "``") + "`";
	}

	public static void main(String args[]) {
		// The connection is opened before any query runs.
		getConn();
		Vector v = TitleFunctions.getTitleHistory("sampleboxer");
		System.out.println(v.size());
	}
}
