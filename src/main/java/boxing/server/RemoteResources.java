/*
 * Serves as the game server's static data layer over a relational database, using SQLBase's data
 * source with Spring JdbcTemplate row sets and some raw SQL strings. It keeps boxers, ranking
 * lists and their members, fight results, per-boxer fight records, config keys, properties, saved
 * single-player games, scorecards and fight replays. After a fight, startGameOnServer picks the
 * scheduled round count and hands the match to a state server. registerResult then runs
 * updateRecords for title history, streaks, the result row, fight numbering and win, loss and KO
 * counts, then updateRatingPoints for Elo points, then updateRating to re-rank. Rank -1 marks a
 * champion throughout, and ranks 1 to shot_distance are within reach of the title.
 */
package boxing.server;

import boxing.BoxerInfoLoader;
import boxing.Encoder;
import boxing.ErrorReport;
import boxing.Functions;
import boxing.Ratings;
import boxing.Record;
import boxing.RecordResult;
import boxing.Result;
import boxing.ScheduledFight;
import boxing.ScoreCardDesc;
import boxing.SinglePlayerGameDesc;
import boxing.StateServerConnection;
import boxing.UserData;
import boxing.history.HistoryMatch;
import boxing.ranking.Rank;
import boxing.ranking.RankPosition;
import boxing.ranking.RankingContainer;

import dbtest.DBConnManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringBufferInputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import net.zenrito.logic.BoxerInfo;
import net.zenrito.logic.MatchDesc;
import net.seldario.base64.Base64;
import net.seldario.io.FileGetter;
import net.seldario.sql.InsertStatement;
import net.seldario.sql.UpdateStatement;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * Every method here is static, so an instance matters only for its constructor, which initialises
 * the connection manager.
 */
public class RemoteResources extends SQLBase
{
	/**
	 * Widest positive rank that can fight a champion for the title. startGameOnServer,
	 * registerResult and updateRecords each check ranks against it.
	 */
	public static int shot_distance = 20;
	/**
	 * Rating points a member gets on joining a ranking. updateRatingPoints only writes a loser's
	 * new points while their stored points are at least this value.
	 */
	public static int starting_points = 1000;
	/**
	 * Bundle that supplies the default "energy" value which getBoxerInfo(SqlRowSet) puts on every
	 * boxer.
	 */
	private static ResourceBundle defaultboxer = ResourceBundle.getBundle("defaultboxer");
	
	/**
	 * Closes the stream and swallows any exception, including the one a null stream raises, so it
	 * can sit in a finally block.
	 */
	public static void closeInputStream(InputStream in)
	{
		try
		{
			in.close();
		}catch(Exception e)
		{
			
		}
	}

	/**
	 * Deletes only the row in ranks. Rows in rating_members that point at this rating id are left
	 * in place.
	 */
	public static void deleteRoom(String id) {
		String sql = "delete from ranks where rating_id=?";
		jdbc().update(sql, new Object[]{id});
	}

	/**
	 * The display name doubles as the rating id, so a second room with the same name gets the same
	 * id.
	 */
	public static void createNewRoom(String name,int type) {
		InsertStatement i = new InsertStatement("ranks");
		i.addField("rating_id",name, true);
		i.addField("name",name, true);
		i.addField("type",type, false);
		executeUpdate(i.buildSql());
	}
	
	private static RemoteResources rr;
	/**
	 * Creates the instance lazily on first call. The check is not synchronized, so two threads
	 * calling at the same time could each build one.
	 */
	public static RemoteResources getInstance()
	{
		if(rr == null)
			rr = new RemoteResources();
		return rr;
	}
	
	/**
	 * Builds a new template over the shared data source on each call rather than holding one.
	 */
	private static JdbcTemplate jdbc()
	{
		return new JdbcTemplate(getDataSource());
	}
	
	public static List <RatingMember> getRatingMembers(String ratingList,int size)
	{
		// size is added to the SQL as text. Only active members are returned, in ascending rank,
		// so a champion at rank -1 sorts ahead of rank 1.
		String sql = "select * from rating_members where rating_id like binary ? and is_active=1 order by rank asc limit " + size;
		return readRatingMembers(jdbc().queryForRowSet(sql, new Object[]{ratingList}));
	}
	
	
	
	/**
	 * size is not used here, so any limit has to be written into sql itself.
	 */
	public static List <RatingMember> getRatingMembersForSql(String sql,int size)
	{
		return readRatingMembers(executeQuery(sql));
	}
	
	/**
	 * Maps each row to a RatingMember with rank, and with decoded username and name. An empty row
	 * set gives an empty list, not null.
	 */
	private static List <RatingMember> readRatingMembers(SqlRowSet rs)
	{
		List<RatingMember> ratingMembers = new ArrayList<RatingMember>();
			
			while(rs.next())
			{
				RatingMember ratingMember = new RatingMember();
				ratingMember.setRank(rs.getInt("rank"));
				ratingMember.setUsername(decode(rs.getString("username")));
				ratingMember.setName(decode(rs.getString("name")));
				ratingMembers.add(ratingMember);
			}
		return ratingMembers;
	}
	
	/**
	 * Builds one BoxerInfo per row through getBoxerInfo(SqlRowSet), keeping query order. The SQL
	 * has to select every column that method reads.
	 */
	public static List getBoxerInfosBySql(String sql)
	{
		ArrayList list = new ArrayList();
		SqlRowSet rs = executeQuery(sql);
			
			while(rs.next())
			{
				BoxerInfo info = RemoteResources.getBoxerInfo(rs);
				list.add(info);
			}
		return list;
	}
	
	
	public static void addNewRank(String id)
	{
	}
	
	/**
	 * Matches the encoded name anywhere in the boxer's name, in name order, up to 1000 rows. The
	 * local list is not used; the result comes from getBoxerInfosBySql.
	 */
	public static List getBoxersByName(String name)
	{
		List boxers = new LinkedList();
		String sql = "select *  from boxers where name like '%"+encode(name)+"%' order by name limit 1000";
		return getBoxerInfosBySql(sql);
	}
	
	/**
	 * Writes the new rank and keeps the previous one in last_rank so a later read can show the
	 * move. For example, old 4 and new 2 store rank 2 and last_rank 4.
	 */
	public static void updateRatingMember(String username,String rating_id,int old_rank,int new_rank)
	{
		String sql = "update rating_members set rank=?,last_rank=? where username = binary ? and rating_id like binary ?";
		
		Timestamp t = new Timestamp(System.currentTimeMillis());
		
		jdbc().update(sql, new Object[]{new_rank, old_rank, username, rating_id});
	}
	
	/**
	 * Looks up each username in turn against the same rank id. getRankPosForUser never returns
	 * null, so every username yields one element.
	 */
	public static Vector getRankPosForUsers(Enumeration usernames,String rank)
	{
		Vector v = new Vector();
		
		while(usernames.hasMoreElements())
		{
			String username = (String) usernames.nextElement();
			RankPosition r = RemoteResources.getRankPosForUser(username,rank);
			
			if(r != null)
				v.addElement(r);
		}
		return v;
	}
	
	
	/**
	 * Always returns a RankPosition with username and rank id set, even for a user who is not a
	 * member. Its rank, last rank and points are read from the row only when the user is found.
	 */
	public static RankPosition getRankPosForUser(String username_,String rank)
	{
		String username  = encode(username_);

		String sql = "select  last_rank,rank,rating_points from rating_members where username = binary ? and rating_id like binary ?";
		SqlRowSet rs = jdbc().queryForRowSet(sql, new Object[]{username, rank});
		RankPosition r = new RankPosition();
		r.username = username_;
		r.rank_id = rank;
		
			if(rs.next())
			{
				r.lastRank = rs.getInt("last_rank");
				r.rank = rs.getInt("rank");
				r.points = rs.getInt("rating_points");
			}
		return r;
	}
	
	public static RankPosition getRankPosForSql(String sql)
	{
		return readRankPos(executeQuery(sql));
	}
	
	/**
	 * Reads only the first row, if there is one. Returns null when the query matched nothing, so
	 * callers must check.
	 */
	private static RankPosition readRankPos(SqlRowSet rs)
	{
			
			if(rs.next())
			{
				RankPosition r = new RankPosition();
				r.username = rs.getString("username");
				r.rank_id = rs.getString("rating_id");
				r.lastRank = rs.getInt("last_rank");
				r.rank = rs.getInt("rank");
				r.points = rs.getInt("rating_points");
				
				return r;
			}
		return null;
	}
	
	/**
	 * Same field mapping as readRankPos, but for every row, in query order. The SQL must select
	 * username, rating_id, last_rank, rank and rating_points.
	 */
	public static List<RankPosition> getRankPosistionsForSql(String sql)
	{
			SqlRowSet rs = executeQuery(sql);
			ArrayList<RankPosition> rankPositions = new ArrayList<RankPosition>();
			while(rs.next())
			{
				RankPosition r = new RankPosition();
				r.username = rs.getString("username");
				r.rank_id = rs.getString("rating_id");
				r.lastRank = rs.getInt("last_rank");
				r.rank = rs.getInt("rank");
				r.points = rs.getInt("rating_points");
				rankPositions.add(r);
			}
		return rankPositions;
	}
	
	
	
	/**
	 * Adds user to a ranking list and returns a message for the user.
	 */
	public static String applyForRanking(String _username,String id) throws Exception
	{
		// The first query only checks for an existing membership in this ranking before any other
		// rule is applied.
		String username = encode(_username),sql = "select username from rating_members where username = binary ? and rating_id like binary ?";
		SqlRowSet rs = jdbc().queryForRowSet(sql, new Object[]{username, id});
	
			if(rs.next())
			{
				return "You are allready a member of this ranking list";
			}
			
		// getRank never returns null, but for an unknown id its name stays unset and its type
		// stays at the default.
		Rank rank = getRank(id);	
		
		if(rank.type==1) // is a main title ranking
		{
			// For a ranking of type 1, scans every ranking the user already belongs to and refuses
			// the join if any of them is also type 1, so a user holds at most one such membership.
			sql = "select rating_id from rating_members where username = binary ?"	;
			rs = jdbc().queryForRowSet(sql, new Object[]{username});
		
					while(rs.next())
					{
						String rating_id = rs.getString("rating_id");
						Rank r = getRank(rating_id);
						if(r.type==1)
						{
							return "You are allready a member of the '" +r.name+ "' ranking list";
						}
					}
		}
		// The original, unencoded username is passed on, since addUserToRank encodes it.
		addUserToRank(_username,id);
		return "You successfully entered the '" +rank.name+ "' ranking list ";
	}
	
	public static void makeRecords()
	{
		// Rebuilds record_fights for every boxer with at least one won, lost or drawn fight,
		// fewest fights first, and prints progress to standard out.
		List<BoxerInfo> boxers = getBoxerInfosBySql("select * from boxers where won+lost+draw>0 order by won+lost+draw");
		int count = 1;
		for(BoxerInfo b : boxers)
		{
			System.out.println(count + " of " + boxers.size());
			count ++;
			makeRecord(b.id);
		}
	}
	
	/**
	 * Numbers the boxer's results 1, 2, 3 and so on in ascending result id, in either corner.
	 * Existing record_fights rows are not removed first.
	 */
	public static void makeRecord(String boxerId)
	{
		String uid = encode(boxerId);
		String sql = "select * from result where username = binary '"+ uid +"' or opponent = binary '"+ uid +"' order by id asc";
		List<Result> results = getResults(sql);
		
		int count = 1;
		System.out.println("MAKING RECORD FOR "+boxerId+" fights:"+results.size());
		for(Result result : results)
		{
			makeRecord(boxerId,result.getId(),count++);
		}
	}
	
	/**
	 * A fight number of 0 is stored as 1, so the first fight never gets number 0.
	 */
	public static void makeRecord(String username, int fightId, int num_fight)
	{
		if(num_fight == 0)
			num_fight = 1;
		InsertStatement i = new InsertStatement("record_fights");
		i.addField("username",encode(username), true);
		i.addField("fight_id",fightId, false);
		i.addField("num_fight",num_fight, false);
		executeUpdate(i.buildSql());
	}
	
	/**
	 * Loads each Rank with a separate getRank query, one per membership row.
	 */
	public static RankingContainer getRanksForUser(String username)
	{
		RankingContainer c = new RankingContainer();
		
		String sql = "select rating_id from rating_members where username = binary '"+ encode(username) +"'";
		SqlRowSet rs = executeQuery(sql);
		
			while(rs.next())
			{
				String id = rs.getString("rating_id");
				Rank rank = getRank(id);
				c.addRank(rank);
			}
		return c;
	}

	/**
	 * Refreshes is_active first so the ordering only counts currently active members. It then
	 * gives ranks 1, 2, 3 and so on in descending points, for example points 1040, 1010 and 990
	 * become ranks 1, 2 and 3. The champion (rank -1) and inactive members keep their stored rank.
	 */
	public static void updateRating(String rating_id)
	{

		RemoteResources.markActiveFightersInRanks();


		String sql = "select username,rank,rating_points from rating_members where rank<>-1 and is_active = 1 and rating_id like binary ? order by rating_points desc";

		SqlRowSet boxers = jdbc().queryForRowSet(sql, new Object[]{rating_id});
		int rank=1;

			while(boxers.next())
			{
				String username = boxers.getString("username");
				int currentRank = boxers.getInt("rank");
				int rating_points = boxers.getInt("rating_points");

				// currentRank goes into last_rank, so each re-rank records where the member was
				// before.
				RemoteResources.updateRatingMember(username,rating_id,currentRank,rank);

				rank++;
			}
	}
	
	/**
	 * Sets rank -1 only. It does not clear any existing champion, so calling this on a ranking
	 * that already has one leaves two rank -1 rows.
	 */
	public static void makeChamp(String username,String ranking_id)
	{
		username = encode(username);
		// This update compares username and rating id with plain equality rather than the binary
		// LIKE used elsewhere.
		jdbc().update("update rating_members set rank=-1 where username=? and rating_id=?", new Object[]{username, ranking_id});
	}
	
	/**
	 * Moves any current champion back to rank 1 without shifting the other members. The next
	 * updateRating re-ranks them all by points.
	 */
	public static void stripChamp(String ranking_id)
	{
		jdbc().update("update rating_members set rank=1 where rating_id like binary ? and rank=-1", new Object[]{ranking_id});
	}
	
	/**
	 * Promotes the active member at rank 1, if one exists. The first contender's old rank 1 row is
	 * changed in place.
	 */
	public static void makeFirstContenderChamp(String rating_id)
	{
		RankPosition pos = getFirstContender(rating_id);
		if(pos != null)
			makeChamp(pos.username,rating_id);
	}
	
	public static RankPosition getFirstContender(String rating_id)
	{
		String sql = "select * from rating_members where rating_id like binary ? and rank=1 and is_active=1";
		return readRankPos(jdbc().queryForRowSet(sql, new Object[]{rating_id}));
	}

	/**
	 * Returns true when at least one row was deleted, false when the user was not a member.
	 */
	public static boolean removeFromRanking(String username, String ranking_id)
	{
		String sql = "delete from rating_members where rating_id=? and username = binary ?";
		return jdbc().update(sql, new Object[]{ranking_id, encode(username)}) > 0;
	}

	/**
	 * Copies the boxer's current won, lost, draw and KO totals into the member row and starts them
	 * at starting_points. Rank -2 marks a new member until updateRating assigns a real rank.
	 * Throws NullPointerException if no boxer exists for the username, because info is null.
	 */
	public static void addUserToRank(String username,String rank_id) throws Exception
	{
		BoxerInfo info = getBoxerInfo(username);
		
		InsertStatement insert = new InsertStatement("rating_members");
		insert.addField("rating_id",rank_id, true);
		insert.addField("username",encode(username), true);
		insert.addField("name",encode(info.name), true);
		insert.addField("won",info.won, false);
		insert.addField("lost",info.lost, false);
		insert.addField("draw",info.draw, false);
		insert.addField("ko",info.ko, false);
		insert.addField("rating_points",starting_points, false);
		insert.addField("last_login","now()", false);
		insert.addField("rank",-2, false);
		insert.addField("is_active",1, false);
		
		// Builds the SQL with toString, where createNewRoom and makeRecord use buildSql.
		executeUpdate(insert.toString());
	}
	
	/**
	 * Never returns null. When several rows match, the last one wins, and when none match only the
	 * id is set.
	 */
	public static Rank getRank(String id)
	{
		Rank rank = new Rank();
		String sql = "select name,type from ranks where rating_id like binary ?";
		SqlRowSet rs = jdbc().queryForRowSet(sql, new Object[]{id});
				rank.id = id;
				while(rs.next())
				{
					rank.name = rs.getString("name");
					rank.type = rs.getInt("type");
				}
		return rank;
	}

	/**
	 * Vacant means no member of this rating id has rank -1.
	 */
	public static boolean isTitleVacant(String rating_id)
	{
		String sql = "select * from rating_members where rank=-1 and rating_id=?";
		SqlRowSet rs = jdbc().queryForRowSet(sql, new Object[]{rating_id});

			if(rs.next())
			{
				return false;
			}
		return true;
	}

	/**
	 * Ordered by type, so all rankings of one type are listed together.
	 */
	public static Vector<Rank> getAllRanks()
	{
		Vector<Rank> v = new Vector<Rank>();
		String sql = "select * from ranks order by type";
		SqlRowSet rs = executeQuery(sql);

			while(rs.next())
			{
				Rank rank = new Rank();
				rank.id = rs.getString("rating_id");
				rank.name = rs.getString("name");
				rank.type = rs.getInt("type");
				v.addElement(rank);
			}
		return v;
	}

	public static RankPosition getChampForRank(String rating_id)
	{
		String sql = "select * from rating_members where rating_id=? "+
				" and rank=-1";
		RankPosition pos = readRankPos(jdbc().queryForRowSet(sql, new Object[]{rating_id}));
		return pos;
	}

	public static Result getLastEvent(int event_id,String rating_id,String username)
	{
		// The rating id is upper-cased before it is compared with event_note. The subquery picks
		// the highest result id for this user, event number and note, and the outer query loads
		// that one row.
		rating_id = rating_id.toUpperCase();
		String sql = "select * from result where id = (select max(id) from result where username=? and event=? and event_note=?)";

		Vector res = readResults(jdbc().queryForRowSet(sql, new Object[]{username, event_id, rating_id}));

		if(res.size() > 0)
		{
			return (Result) res.get(0);
		}
		return null;
	}

	/**
	 * Prints a header, then one line per active member in rank order, such as "Champ  Name (user)"
	 * for rank -1 or "3.  Name (user)" otherwise. The writer is flushed, not closed.
	 */
	public static void printRankings(Writer writer, String rating_id,int n)
	{
		PrintWriter p = new PrintWriter(writer);
		p.println("Ratings : " +rating_id);

		Rank rank = getRank(rating_id);

		// getRank always returns an object, so the listing branch is the one that runs.
		if(rank == null)
		{
			p.println("Rank does not exists");
		}else
		{
			String sql = "select * from rating_members where is_active = 1 and rating_id like binary ? order by rank limit " +n;
			SqlRowSet rowSet = jdbc().queryForRowSet(sql, new Object[]{rating_id});

			while(rowSet.next())
			{
				int r = rowSet.getInt("rank");
				String username = rowSet.getString("username");
				String name = rowSet.getString("name");

				String rankDesc = r + ".";

				if(r == -1)
					rankDesc = "Champ";
				p.println(rankDesc + "  " + name+ " ("+username+")");
			}
		}
		p.flush();
	}

	/**
	 * Returns -1 when there is no such event. Otherwise the elapsed milliseconds are divided by
	 * the milliseconds in a day and truncated, so 36 hours gives 1.
	 */
	public static int getDaysSinceLastEvent(int event_id,String rating_id,String username)
	{
		Result res = getLastEvent(event_id,rating_id,username);

		if(res == null)
			return -1;
		double hours = (double) ((double)System.currentTimeMillis() - (double)res.getDate().getTime());
		return (int) (hours * (1.0/(1000*60*60*24)));
	}

	/**
	 * Takes the smaller day count of event types 2 and 1, ignoring whichever is -1. When both are
	 * -1 the result is -1. For example, 3 and 10 give 3, and -1 and 10 give 10.
	 */
	public static int getMinDaysSinceLastTitleEvent(String rating_id,String username)
	{
		int d1 = getDaysSinceLastEvent(2,rating_id,username);
		int d2 = getDaysSinceLastEvent(1,rating_id,username);
		if(d1 < 0)
			return d2;
		if(d2 < 0)
			return d1;

		return Math.min(d1,d2);
	}
	
	/**
	 * Returns null when the boxer does not exist. Only the role is filled in.
	 */
	public static UserData getUserData(String username)
	{
		SqlRowSet rs = executeQuery("select role from boxers where username = binary '"+encode(username)+"'");
		
			if(rs.next())
			{
				UserData data = new UserData();
				data.role = rs.getInt("role");
				return data;
			}
		
		return null;
	}

	/**
	 * Increments the stored counter and then reads it back, so a stored 41 yields 42. The lock
	 * only orders callers inside this JVM. Returns 0 if the game_id row is missing.
	 */
	public static synchronized int getNextGameId()
	{
		executeUpdate("update ids set value=value+1 where name='game_id'");
		SqlRowSet rs = executeQuery("select value from ids where name='game_id'");
		
			if(rs.next())
			{
				return rs.getInt("value");
			}
		
		return 0;
	}

	public static Vector getResults(String sql)
	{
		return readResults(executeQuery(sql));
	}
	
	/**
	 * Reads every result row into a Vector in query order, decoding names and usernames. Judge
	 * scores are not read here; getResult reads them.
	 */
	private static Vector readResults(SqlRowSet rs)
	{
		Vector results = new Vector();
		
			while(rs.next())
			{
				Result result = new Result();
				result.id = rs.getInt("id");
				result.date = rs.getDate("f_date");
				result.userLeft = decode(rs.getString("boxerleft"));
				result.userRight = decode(rs.getString("boxerright"));
				result.username1 = decode(rs.getString("username"));
				result.username2 = decode(rs.getString("opponent"));
				result.name1 = decode(rs.getString("boxer1name"));
				result.name2 = decode(rs.getString("boxer2name"));
				result.result_type = rs.getInt("type");
				result.round = rs.getInt("round");
				result.event = rs.getInt("event");
				result.event_note = rs.getString("event_note");				
				results.addElement(result);
			}
		
		return results;
	}
	
	/**
	 * A from value below 1 is raised to 1. Rows are the user's record_fights numbered from..to
	 * joined to their results, in ascending or descending fight number, capped at 100.
	 */
	public static Record getRecord(String username,boolean asc,int from,int to)
	{
		if(from < 1)
			from = 1;
		String order = "desc";
		if(asc == true)
			order = "asc";
		String sql = "select * from result inner join record_fights on result.id=record_fights.fight_id where record_fights.username = binary '"+encode(username)+"' and num_fight<="+ to + " and num_fight>=" +from+ " order by num_fight "+order+" limit 100";
		Record record = new Record(new ArrayList(),from,to);
		return getRecord(username,record,sql);
	}
	
	/**
	 * Appends to the list inside the Record it is given, so rows already in it are kept.
	 */
	public static Record  getRecord(String username, Record record,String sql)
	{
		SqlRowSet rs = executeQuery(sql);
		
			while(rs.next())
			{
				RecordResult r = new RecordResult();
				r.setUsername(username);
				r.setEvent(rs.getInt("event"));
				r.setDate(rs.getDate("f_date"));
				r.setResult_type(rs.getInt("type"));
				r.setRound(rs.getInt("round"));
				r.setNum_fight(rs.getInt("num_fight"));
				r.setEventNote(decode(rs.getString("event_note")));
				r.setFightId(rs.getInt("fight_id"));
				
				String boxer1Username,boxer2Username,boxer1Name,boxer2Name;
				boxer1Username = decode(rs.getString("username"));
				boxer2Username = decode(rs.getString("opponent"));
				
				boxer1Name = decode(rs.getString("boxer1Name"));
				boxer2Name = decode(rs.getString("boxer2Name"));
				
				// The user found in the result's username column gets won set to true and keeps
				// boxer1's name. Otherwise the opponent fields come from the username side and won
				// is not set.
				if(boxer1Username.equals(username))
				{
					r.setName(boxer1Name);
					r.setOpponentUsername(boxer2Username);
					r.setOpponentName(boxer2Name);
					r.setWon(true);
				}
				else
				{
					r.setName(boxer2Name);
					r.setOpponentUsername(boxer1Username);
					r.setOpponentName(boxer1Name);
				}
				
				record.getRecordResults().add(r);
			}
		
		return record;
	}

	public static Vector getRecentResults(int size)
	{
		// Newest results first by id. size is added to the SQL as text.
		String sql = "select * from result order by id desc limit "+size;
		return getResults(sql);
	}
	
	public static Vector getResults(Date d)
	{
		// java.sql.Date prints as year-month-day with no time, so this matches every result stored
		// on that calendar day.
		java.sql.Date date = new java.sql.Date(d.getTime());
		String sql = "select * from result where f_date='"+date+"' order by boxer1name";
		return getResults(sql);
	}
	
	/**
	 * Connection setup errors are printed and swallowed, so a failed init still returns an
	 * instance.
	 */
	public RemoteResources()
	{
		try
		{
			DBConnManager.init();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the key is missing. The value column is read as raw bytes and turned into
	 * a String before decoding.
	 */
	public static String getKey(String key)
	{
		key = encode(key);
		String sql = "select * from config where keyname = binary '"+key+"'";
		SqlRowSet rs = executeQuery(sql);
		String value = null;
		
			if(rs.next())
			{
				 value = new String((byte[]) rs.getObject("value"));
				 value = decode(value);
			}
		return value;
	}
	
	/**
	 * Per-user keys are stored as username, an underscore, then the key. getKeys reads them back.
	 */
	public static void setKey(String username,String key,String value)
	{
		key = username+"_"+key;
		setKey(key,value);
	}
	
	
	/**
	 * The LIKE pattern finds every key containing the prefix anywhere, so the startsWith check
	 * drops keys where it appears later. For user bob, "bob_server.conf" is returned as
	 * "server.conf".
	 */
	public static Map<String, String> getKeys(String userName) {
		Map<String, String> keyMap = new HashMap<String, String>();
		String baseKeyName = userName + "_";
		String sql = "select * from config where keyName like ?";
		SqlRowSet rs = jdbc().queryForRowSet(sql, new Object[]{"%" + baseKeyName + "%"});
		
		while (rs.next()) {
			 String keyName = decode(rs.getString("keyName"));
			 if (!keyName.startsWith(baseKeyName))
				 continue;
			 String value = decode(new String((byte[]) rs.getObject("value")));
			 keyName = keyName.substring(baseKeyName.length());
			 keyMap.put(keyName, value);
		}
			
		return keyMap;
	}
	
	/**
	 * Stored under the per-user key username_server.conf, the same form getKeys strips back to
	 * server.conf.
	 */
	public static void saveServerConfig(String username,String config)
	{
		setKey(username+"_server.conf",config);
	}
	
	public static String getServerConfig(String username)
	{
		String value = getKey(username+"_server.conf");
		return value;
	}
	
	public static void saveAccessConfig(String username,String config)
	{
		setKey(username+"_access.conf",config);
	}
	
	public static String getAccessConfig(String username)
	{
		String value = getKey(username+"_access.conf");
		return value;
	}

	/**
	 * Deleting before inserting keeps a single row per key, since a plain insert would add a
	 * duplicate.
	 */
	public static void setKey(String key,String value)
	{
		
	
			key = encode(key);
			value = encode(value);
			String sql = "delete from config where keyname = binary '"+key+"'";
			executeUpdate(sql);

			sql = "insert into config (keyname,value) values ('"+key+"','"+value+"')";
			executeUpdate(sql);
	}
	
	/**
	 * Returns silently if a boxer with this id already exists. Each clothing color is stored as
	 * red, green and blue joined by semicolons, such as 255;0;0, and the password as a fresh
	 * salted hash.
	 */
	public static void createNewBoxer(BoxerInfo info) throws RemoteException 
	{
		String id = encode(info.id);
		
		if(getBoxerInfo(info.id) != null)
		{
			return;
		}
		
		String name = encode(info.name);
		String password = hashPassword(info.password, null);
		java.sql.Date today = new java.sql.Date((new Date().getTime()));
		
		String trunkscolor = info.trunksColor.getRed()+";"+info.trunksColor.getGreen()+";"+info.trunksColor.getBlue();
		String beltcolor = info.beltColor.getRed()+";"+info.beltColor.getGreen()+";"+info.beltColor.getBlue();
		String shoescolor = info.shoeColor.getRed()+";"+info.shoeColor.getGreen()+";"+info.shoeColor.getBlue();
		
		String sql = "insert into boxers(username,password,name,color,haircolor,trunkscolor,beltcolor,shoescolor,head,last_login) values(?,?,?,?,?,?,?,?,?,?)";
	
		jdbc().update(sql, new Object[]{id, password, name, info.color, info.hairColor, trunkscolor, beltcolor, shoescolor, info.faceName, today});
		
	}
	
	/**
	 * Builds a new game from a bundled resource. Any failure prints its stack trace and returns
	 * null.
	 */
	public static SinglePlayerGameDesc getNewGame()
	{
		try
		{
			return loadGame(SinglePlayerGameDesc.class.getResourceAsStream("/newgame.new"));
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
public static SinglePlayerGameDesc loadSinglePlayerGame(String username)
	{
		try 
		{
			return loadGame(username);
		} catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Only the ratings are loaded into the description. RatingsLoader parses them from the stream.
	 */
	public static SinglePlayerGameDesc loadGame(InputStream in)
	{
		SinglePlayerGameDesc desc = new SinglePlayerGameDesc();
		Ratings ratings = new Ratings();
		RatingsLoader loader = new RatingsLoader();
		loader.loadRatings(in,ratings);
		desc.ratings = ratings;
		return desc;
	}
	
	/**
	 * Returns null when the user has no saved game. The stored column holds Base64 text of the
	 * ratings file, which is decoded and parsed with the same loader as a new game.
	 */
	public static SinglePlayerGameDesc loadGame(String name)
	{
		String sql = "select * from singlePlayerGames where username=?";
		
			SqlRowSet rs = jdbc().queryForRowSet(sql, new Object[]{name});
			
			if(!rs.next())
				return null;
			
			byte gameBytes[] = (byte [])(byte[]) rs.getObject("singlePlayerGame");
			String game = new String(Base64.decode(new String(gameBytes)));
			InputStream in = new BufferedInputStream(new StringBufferInputStream(game));
			return loadGame(in);
	}
	
	
	/**
	 * The inverse of loadGame(String): the ratings are written as text, Base64-encoded, then
	 * updated or inserted depending on whether a row exists for the player's id. Errors are
	 * printed, not thrown.
	 */
	public static void saveSinglePlayerGame(SinglePlayerGameDesc desc)
	{
		try
		{
			String username = desc.ratings.getPlayerInfo().getId();
			
			StringWriter w = new StringWriter();
			RatingsLoader l = new RatingsLoader(w);
			l.saveRatings(desc.ratings);
			w.flush();
			
			String game = w.toString();
			game = Base64.encodeBytes(game.getBytes());
			
			if(singleplayerGameExists(username))
				{
					jdbc().update("update singlePlayerGames set username=?,singlePlayerGame=? where username=?",
							new Object[]{username, game, username});
				}else
				{
					InsertStatement st = new InsertStatement("singlePlayerGames");
					st.addField("username",username,true);
					st.addField("singlePlayerGame",game,true);
					executeUpdate(st.toString());
				}
		
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static boolean singleplayerGameExists(String username)
	{
		return jdbc().queryForRowSet("select * from singlePlayerGames where username=?", new Object[]{username}).next();
	}
	
	/**
	 * Assumes the column object is a byte array. Any other type throws ClassCastException.
	 */
	public static String objectToString(Object obj)
	{
		return new String((byte[]) obj);
	}
	
	/**
	 * Returns null when no scorecard exists. The stored text is Base64 and is decoded before
	 * parsing.
	 */
	public static ScoreCardDesc loadScoreCardDesc(long id)
	{
			String sql = "select * from scorecards where id="+id;
			SqlRowSet rs = executeQuery(sql);
			
			if(!rs.next())
				return null;
			
			String scoreCard = objectToString(rs.getObject("scorecard"));
			
			System.out.println("LOADING SCORECARD "+scoreCard);
			
			scoreCard = new String(Base64.decode(scoreCard));
			InputStream in = new BufferedInputStream(new StringBufferInputStream(scoreCard));
		return loadScoreCardDesc(in);
	}
	
	
	/**
	 * Any parsing error is printed and turned into null. The local scoreCard object is not what
	 * gets returned.
	 */
	public static ScoreCardDesc loadScoreCardDesc(InputStream in)
	{
		ScoreCardDesc scoreCard = new ScoreCardDesc();
		try
		{
			ScoreCardLoader loader = new ScoreCardLoader();
			return loader.loadScorecard(in);
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns null for an unknown id. Unlike readResults, this also loads the three judge scores.
	 */
	public static Result getResult(long id) throws RemoteException
	{
			SqlRowSet rs = executeQuery("select * from result where id="+id);
			Result r = new Result();
			
				if(rs.next())
				{
					
					r.userLeft = decode(rs.getString("boxerleft"));
					r.userRight = decode(rs.getString("boxerright"));
					
					r.username1 = decode(rs.getString("username"));
					r.username2 = decode(rs.getString("opponent"));
					r.name1 = decode(rs.getString("boxer1name"));
					r.name2 = decode(rs.getString("boxer2name"));
					r.date = rs.getDate("f_date");
					r.result_type = rs.getInt("type");
					r.round = rs.getInt("round");
					
					r.judge1Score = rs.getString("judge1");
					r.judge2Score = rs.getString("judge2");
					r.judge3Score = rs.getString("judge3");
					r.event = rs.getInt("event");
					r.event_note = rs.getString("event_note");
					
					return r;
				}
		return null;
	}

	/**
	 * Stores the text as given. loadScoreCardDesc(long) Base64-decodes the stored text, so callers
	 * must pass Base64 here.
	 */
	public static void saveScoreCard(long id,String scoreCard)
	{
		System.out.println("SAVING SCORECARD "+scoreCard);
		InsertStatement st = new InsertStatement("scorecards");
		st.addField("id",id,false);
		st.addField("scorecard",scoreCard,true);
		
		executeUpdate(st.toString());
	}
	
	/**
	 * Fight replays go to the database. saveGameStatesToFile is the file-based form that
	 * loadGamestatesFromFile reads.
	 */
	public static void saveGameStates(int id,String chars)
	{
		saveGameStatesToDb(id, chars);
	}
	
	public static void addProperty(String name, String value) 
	{
		try {
			InsertStatement st = new InsertStatement("properties");
			st.addField("name", name, true);
			st.addField("value", value, true);
			System.out.println(st);
			executeUpdate(st.toString());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public static void updateProperty(String name, String value) 
	{
		try {
			jdbc().update("update properties set value=? where name=?", new Object[]{value, name});
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Inserts only, so saving the same fight id twice relies on the database to reject or keep the
	 * duplicate. Errors are printed and swallowed.
	 */
	public static void saveGameStatesToDb(int id,String chars)
	{
		try 
		{
			InsertStatement st = new InsertStatement("fights");
			st.addField("id", id, false);
			st.addField("game",chars,true);
			executeUpdate(st.toString());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public static List<Property> getAllProperties() 
	{
		String sql = "select * from properties";
		SqlRowSet rs= executeQuery(sql);
		List<Property> result = new ArrayList<Property>();
		
		while(rs.next())
			result.add(new Property(rs.getString("name"),rs.getString("value")));
		
		return result;
	}
	
	/**
	 * Returns null when the property is missing. The directory getters below then add the text
	 * "null" to the path.
	 */
	public static String getProperty(String name) 
	{
		String sql = "select * from properties where name=?";
		SqlRowSet rs = jdbc().queryForRowSet(sql, new Object[]{name});
		String value = null;
		
			if(rs.next())
				value = rs.getString("value");
		return value;
	}
	
	public static void saveGameStatesToFile(int id,String chars)
	{
		// Writes to the game state directory as the fight id plus ".fight", the same name
		// loadGamestatesFromFile reads.
		String fileName = getGameStateDir()+"/"+id+".fight";
		FileOutputStream outputStream = null;
		try
		{
			outputStream = new FileOutputStream(fileName);
			
			BufferedOutputStream out  = new BufferedOutputStream(outputStream);
			out.write(chars.getBytes());
			out.flush();
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			// Closes the underlying stream even when writing failed. closeOutputStream ignores the
			// null stream left when the file could not be opened.
			closeOutputStream(outputStream);
		}
	}
	
	public static void closeOutputStream(OutputStream out)
	{
		try
		{
			out.close();
		}catch(Exception e)
		{}
	}


	/**
	 * A positive streak is reset to 0 before the decrement, so any win streak ends at -1. A streak
	 * of 3 becomes -1, and -1 becomes -2. Throws NullPointerException for an unknown boxer.
	 */
	public static void registerLoss(String id) throws Exception
	{
		BoxerInfo info = getBoxerInfo(id);
		
		if(info.getWinning_streak() > 0)
		{
			String sql =  "update boxers set winning_streak=0 where username = binary '"+ encode(id) +"'";
			executeUpdate(sql);
		}
		String sql =  "update boxers set winning_streak=winning_streak-1 where username = binary '"+ encode(id) +"'";
		executeUpdate(sql);
	}

	/**
	 * Mirrors registerLoss: a negative streak is reset to 0 first, so -2 becomes 1 and 2 becomes
	 * 3.
	 */
	public static void registerWin(String id) throws Exception
	{
		BoxerInfo info = getBoxerInfo(id);
	
		if(info.getWinning_streak() < 0)
		{
			String sql =  "update boxers set winning_streak=0 where username = binary '"+ encode(id) +"'";
			executeUpdate(sql);
		}
		
		String sql =  "update boxers set winning_streak=winning_streak+1 where username = binary '"+ encode(id) +"'";
		executeUpdate(sql);

	}

	public static void registerDefence(String id) throws Exception
	{
		String sql =  "update boxers set defences=defences+1 where username='"+ encode(id) +"'";
		executeUpdate(sql);
	}

	/**
	 * Counts active members only, and returns 0 when the query returns no row.
	 */
	public static int getNumberOfActivePlayersInRank(String ratingId)
	{
		String sql = "select count(*) c from rating_members where rating_id = ? and is_active=1";

		SqlRowSet rs = jdbc().queryForRowSet(sql, new Object[]{ratingId});


		if(rs.next())
			return rs.getInt("c");
		return 0;
	}

	/**
	 * Worth more for beating a higher-placed member. With 20 active members, beating rank 5 gives
	 * 15 and beating the champion at rank -1 gives 21. Rank -3 gives 0.
	 */
	public static int getPointsForBeating(String username,String inRankId)
	{
		int numberOfActivePlayers = getNumberOfActivePlayersInRank(inRankId);
		
		RankPosition rankPos = getRankPosForUser(username, inRankId);

		if(rankPos == null)
			return 0;
		
		int rank = rankPos.rank;

		if(rank==-3)
			return 0;

		return numberOfActivePlayers-rank;
	}

	/**
	 * Expects username1 to be the winner. It stops without change when either boxer's streak is -3
	 * or below, when there is no rank id, or on a draw (result type 0).
	 */
	public static void updateRatingPoints(Result desc)
	{

		BoxerInfo info1 = getBoxerInfo(desc.username1);
		BoxerInfo info2 = getBoxerInfo(desc.username2);

		if(info1.getWinning_streak() < -2)
			return;
		if(info2.getWinning_streak() < -2)
			return;

		if(desc.rank_id == null)
			return;
		if(desc.rank_id.equals(""))
			return;
		if(desc.result_type == 0)
			return;

		RankPosition rankPosWinner = getRankPosForUser(desc.username1, desc.rank_id);
		RankPosition rankPosLoser = getRankPosForUser(desc.username2, desc.rank_id);

		// ELO rating update
		double K = 16.0;
		double R1 = rankPosWinner.points;
		// Each rating becomes a strength of 10 to the power of points over 400. The expected
		// scores are each strength's share of the total, so equal points give 0.5 each.
		double Q1 = Math.pow(10,R1/400);

		double R2 = rankPosLoser.points;

		double Q2 = Math.pow(10,R2/400);

		double E1 = Q1/(Q1+Q2);
		double E2 = Q2/(Q1+Q2);

		double S1 = 1.0;
		double S2 = 0.0;

		// With K 16 and both sides at 1000, the winner gets 1000 + 16 × 0.5 = 1008 and the loser
		// 992. Results are cut to int, not rounded.
		double R1new = R1+K*(S1-E1);
		double R2new = R2+K*(S2-E2);

		rankPosWinner.points = (int) R1new;
		rankPosLoser.points = (int) R2new;


		String winnerSql = "update rating_members set rating_points=? where username = binary ? and rating_id like binary ?";



		jdbc().update(winnerSql, new Object[]{rankPosWinner.points, encode(desc.username1), desc.rank_id});

		// The loser's new points are written only while their stored points are at least
		// starting_points, so a loser already below 1000 keeps that value.
		jdbc().update("update rating_members set rating_points=? where username = binary ? and rating_points>="+starting_points+" and rating_id like binary ?",
				new Object[]{rankPosLoser.points, encode(desc.username2), desc.rank_id});
	}



	/**
	 * The round count starts from Functions.getScheduledFor, then is overridden. It becomes 12 for
	 * rating ids starting with "tour" in any case, 15 for a champion against a member ranked 1 to
	 * shot_distance, and 12 when both are ranked 1 to 5.
	 */
	public static MatchDesc startGameOnServer(String server,int port,String rating_id,String username1,String username2,int sch_fight_id,boolean isMember1,boolean isMember2) throws Exception
	{
		MatchDesc desc = new MatchDesc();

		BoxerInfo info1 = getBoxerInfo(username1);
		BoxerInfo info2 = getBoxerInfo(username2);

		RankPosition r1 = getRankPosForUser(username1,rating_id);
		RankPosition r2 = getRankPosForUser(username2,rating_id);
		
		desc.scheduledFor = Functions.getScheduledFor(info1, info2);

		System.out.println(r1.rank + " " + r2.rank);
		
		if(rating_id.toLowerCase().startsWith("tour"))
		{
			// Non-short-circuit & and | are used, and & binds tighter, so this reads as champion-1
			// against a contender or champion-2 against a contender. For example, r1 -1 and r2 7
			// gives 15.
			desc.scheduledFor = 12;
		}else if(r1.rank==-1 & r2.rank <= RemoteResources.shot_distance & r2.rank>0|r2.rank==-1&r1.rank<= RemoteResources.shot_distance&r1.rank>0)
		{
			desc.scheduledFor = 15;
		}else if(r1.rank<=5 & r2.rank<=5 & r1.rank>0 & r2.rank>0)
		{
			desc.scheduledFor = 12;
		}

		System.out.println("SCH_FOR="+desc.scheduledFor);
		
		StateServerConnection stConn = new StateServerConnection(server,port);

		System.out.println("Starting game server >"+server);
		// A fresh game id is taken before the state server call. The returned description replaces
		// the local one, so only its scheduled rounds carry over through the argument.
		int game_id = getNextGameId();
		desc = stConn.smos(game_id,desc.scheduledFor,rating_id,username1,username2,sch_fight_id,isMember1,isMember2);
		System.out.println("Game started"+server);
		return desc;
	}

	/**
	 * Call order matters here. updateRecords writes the result row and counts, updateRatingPoints
	 * changes points, the title may change hands, and updateRating re-ranks from the new points.
	 */
	public static void registerResult(int game_id,Result desc,int sch_id) throws Exception
	{
		desc.id = game_id;
		RankPosition rankPosWinner = getRankPosForUser(desc.username1, desc.rank_id);
		RankPosition rankPosLoser = getRankPosForUser(desc.username2, desc.rank_id);

		// On a draw against a champion in the second slot, both sides are swapped so the champion
		// is treated as winner. That lets updateRecords log the draw as a defence (event 1).
		if(desc.result_type==0 & rankPosLoser.rank==-1)
		{
			RankPosition temp = rankPosWinner;
			rankPosWinner = rankPosLoser;
			rankPosLoser = temp;

			String tmp = desc.username1;
			desc.username1 = desc.username2;
			desc.username2 = tmp;

			tmp = desc.name1;

			desc.name1 = desc.name2;
			desc.name2 = tmp;
		}
				
		// Runs before the draw check, so draws are still recorded. Result type 5 returns at once
		// inside updateRecords but still reaches the rating and title steps below.
		updateRecords(game_id,rankPosWinner,rankPosLoser,desc);

		int fac = 30;

		if(desc.result_type == 0)
			return;

		if(desc.result_type == 5)
			fac = 10;

		updateRatingPoints(desc);

		// The three nested ifs need all three to hold. When they do, the champion drops to rank 1
		// and the winner becomes rank -1.
		if(rankPosWinner.rank==-1|rankPosLoser.rank==-1) // title fight
		{
			if(rankPosWinner.rank != -1)  // winner is not the champ
			if(rankPosLoser.rank==-1) // champ lost
			if(rankPosWinner.rank<=shot_distance&rankPosWinner.rank>0) // winner was in title range
			{
				// the winner takes the title
				String titleSql = "update rating_members set rank=?,last_login=? where username = binary ? and rating_id like binary ?";

				java.sql.Date d = new java.sql.Date(System.currentTimeMillis());
				String dateString =  d.toString();

				System.out.println(titleSql);
				jdbc().update(titleSql, new Object[]{1, dateString, encode(rankPosLoser.username), rankPosLoser.rank_id});

				System.out.println(titleSql);
				jdbc().update(titleSql, new Object[]{-1, dateString, encode(rankPosWinner.username), encode(rankPosWinner.rank_id)});
			}
		}
		
		// Re-ranks the non-champions by points, so the dethroned champion's rank 1 is replaced by
		// their place in points order.
		updateRating(desc.getRank_id());
	}

	/**
	 * Expects the winner in username1 and loser in username2, as registerResult arranges. Result
	 * type 5 skips everything here.
	 */
	public static void updateRecords(int game_id,RankPosition rankWinner,RankPosition rankLoser,Result desc) throws Exception
	{
		if(desc.result_type == 5)
			return;
		
		BoxerInfo winner = getBoxerInfo(desc.username1);
		BoxerInfo looser = getBoxerInfo(desc.username2);
		
		int result_type = desc.result_type;
		
		desc.event = 0;
		
		String eventNote = "";
		if(desc.rank_id!=null)
			eventNote = desc.rank_id;

		// Event 1 is a champion defence against a challenger ranked 0 to shot_distance. Event 2 is
		// a challenger in that range beating the champion. Any other fight keeps event 0.
		if(rankWinner.rank==-1&rankLoser.rank<=shot_distance&rankLoser.rank>=0)
		{
			desc.event = 1;
			if(result_type == 0)
			{
				TitleFunctions.updateTitleHistoryField(rankWinner.username,desc.rank_id,"draws,retained_bydraw,defences");
				TitleFunctions.updateTitleHistoryField(rankLoser.username,desc.rank_id,"draws,attempted");
			}
			else if(result_type != 5)
			{
				TitleFunctions.updateTitleHistoryField(desc.username1,desc.rank_id,"total_won,defences");
				TitleFunctions.updateTitleHistoryField(desc.username2,desc.rank_id,"total_lost,attempted");

				// Types 3 and 4 are counted as knockouts here and again in the ko counters below.
				if((result_type==4|result_type==3))
				{
					TitleFunctions.updateTitleHistoryField(desc.username1,desc.rank_id,"kos");
					TitleFunctions.updateTitleHistoryField(desc.username2,desc.rank_id,"koby");
				}
			}
		}else if( rankLoser.rank == -1 & rankWinner.rank<=shot_distance & rankWinner.rank>=0)
		{
			desc.event = 2;

			TitleFunctions.updateTitleHistoryField(desc.username1,desc.rank_id,"won,total_won");
			TitleFunctions.updateTitleHistoryField(desc.username2,desc.rank_id,"lost,total_lost");

			if((result_type==4|result_type==3))
			{
				TitleFunctions.updateTitleHistoryField(desc.username1,desc.rank_id,"kos");
				TitleFunctions.updateTitleHistoryField(desc.username2,desc.rank_id,"koby");
			}

		}

		System.out.println(winner);
		System.out.println(looser);
		
		// Streaks change only for decisive results. A draw leaves both streaks as they are.
		if(desc.result_type != 0)
		{
			registerLoss(looser.id);
			registerWin(winner.id);
		}

		java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
		
		String sql = "insert into result (boxerleft,boxerright,id,username,opponent,boxer1name,boxer2name,round,type,f_date,judge1,judge2,judge3,event,event_note)" +
				" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		// The winner is always stored in the username column. getRecord relies on that column to
		// decide which side a row belongs to.
		jdbc().update(sql, new Object[]{encode(desc.userLeft), encode(desc.userRight), game_id, encode(winner.id), encode(looser.id), encode(winner.name), encode(looser.name),
				desc.round, desc.result_type, date, desc.judge1Score, desc.judge2Score, desc.judge3Score, desc.event, eventNote});
		
		// Each boxer's next fight number is their highest recorded number plus one. A boxer with
		// no records reads a null maximum as 0 and gets 1.
		makeRecord(desc.username1,desc.id,getTotalFights(desc.username1)+1);
		makeRecord(desc.username2,desc.id,getTotalFights(desc.username2)+1);
		
		if(desc.result_type == 0 | desc.result_type == 5)
		{
		}
			else
			{
				// One UpdateStatement is reused, so the fields accumulate. rating_members gets
				// won+1 and last_login. The where clause names only the user, so every ranking row
				// of that user changes.
				UpdateStatement u = new UpdateStatement("boxers");
				u.addField("won","won+1",false);
				u.setWhereClause("where username = binary '"+encode(winner.id)+"'");
				
				executeUpdate(u.toString());
				
				u.setTableName("rating_members");
				
				java.sql.Date d = new java.sql.Date(System.currentTimeMillis());
				String dateString =  d.toString();
				u.addField("last_login",dateString,true);
				
				executeUpdate(u.toString());
				// Fields are cleared before the loser's update so the winner's won+1 does not
				// carry over. The where clause is replaced the line after.
				u.clearFields();
				
				u.setTableName("boxers");
				u.setWhereClause("where username = binary '"+encode(looser.id)+"'");
				u.addField("lost","lost+1",false);
				
				executeUpdate(u.toString());
				u.setTableName("rating_members");
				
				u.addField("last_login",dateString,true);
				executeUpdate(u.toString());
			}
			
			// A knockout adds to ko for the winner in boxers and in all of the winner's
			// rating_members rows.
			if(desc.result_type == 4 |desc.result_type==3)
			{
				UpdateStatement u = new UpdateStatement("boxers");
				u.addField("ko","ko+1",false);
				u.setWhereClause("where username = binary '"+encode(winner.id)+"'");
				executeUpdate(u.toString());
				u.setTableName("rating_members");
				executeUpdate(u.toString());
			}else if(desc.result_type == 0)
			{
				// On a draw both boxers get draw+1, in boxers and in every ranking row they hold.
				UpdateStatement u = new UpdateStatement("boxers");
				u.addField("draw","draw+1",false);
				u.setWhereClause("where username = binary '"+encode(winner.id)+"' or username = binary '"+encode(looser.id)+"'");
				executeUpdate(u.toString());
				u.setTableName("rating_members");
				executeUpdate(u.toString());
			}
	}
	
	/**
	 * Writes one file per report, named with the current milliseconds, holding an error element
	 * with the sender and date around the encoded message. IO errors are printed, not thrown.
	 */
	public static void  saveErrorReport(ErrorReport errorReport)
	{
		try
		{
			String username = errorReport.username;
			String message = errorReport.message;
			String fileName = getErrorDir()+ "erromessages "+System.currentTimeMillis()+".error";
			String date = new Date().toString();
			PrintWriter p = new PrintWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
			p.println("<error from='"+username+"' date='"+date+"'>");
			p.println(Encoder.encode(message));
			p.println("</error>");
			p.flush();
			p.close();
		}catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Unknown usernames add null elements. Any exception discards the whole list and returns null.
	 */
	public static Vector getBoxerInfosByUsernames(Enumeration usernames)
	{
		try
		{
			Vector users = new Vector();
			
			while(usernames.hasMoreElements())
			{
				String username = (String) usernames.nextElement();
				BoxerInfo info = getBoxerInfo(username);
				
				users.addElement(info);
			}			
			return users;
		
		}catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}
	}
	
	/**
	 * Returns null for an unknown user or a wrong password. On success it loads the full boxer and
	 * sets last_login to now.
	 */
	public static BoxerInfo loadPlayerInfo(String username, String password) throws RemoteException 
	{
			String sql = "select password from boxers where username = binary '"+encode(username)+"'";
			SqlRowSet rs = executeQuery(sql);
			
				// The stored hash supplies its own salt, so a correct password reproduces the
				// stored string exactly. If hashing fails it returns null, which never equals the
				// stored value.
				if(rs.next() && rs.getString("password").equals(hashPassword(password, rs.getString("password"))))
				{
					BoxerInfo player = getBoxerInfo(username);
					sql = "update boxers set last_login=now() where username = binary '"+encode(username)+"'";
					executeUpdate(sql);
					return player;
				}
		return null;
	}
	
	/**
	 * The password's salted PBKDF2 hash, as Base64 salt and hash joined by ':'. A stored value
	 * lends its salt, so the result equals it when the password is the one it was made from; a
	 * stored value that is no such hash never equals it.
	 */
	static String hashPassword(String password, String stored)
	{
		try
		{
			// A new 16-byte random salt is used when there is no stored value. Otherwise the salt
			// is the Base64 part before the first colon.
			byte[] salt = new byte[16];
			if(stored == null)
				new java.security.SecureRandom().nextBytes(salt);
			else
				salt = Base64.decode(stored.split(":")[0]);
			// 65536 iterations of HMAC-SHA256, giving a 256-bit key.
			byte[] hash = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(
					new javax.crypto.spec.PBEKeySpec(password.toCharArray(), salt, 65536, 256)).getEncoded();
			return Base64.encodeBytes(salt) + ":" + Base64.encodeBytes(hash);
		}catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * Any read error is printed and the partly filled object is still returned. Recovery is fixed
	 * at 5, and energy comes from the defaultboxer bundle rather than the row.
	 */
	public static BoxerInfo getBoxerInfo(SqlRowSet rs)
	{
		BoxerInfo info = new BoxerInfo();

		try
		{
				info.color = rs.getString("color");
				info.faceName = rs.getString("head");
				info.isComputer = rs.getInt("is_computer") > 0;
				info.agr = rs.getInt("agr");
				info.isRemotePlayer = true;
				info.hairColor = rs.getString("haircolor");
				info.trunksColor = BoxerInfoLoader.decodeColor(rs.getString("trunkscolor"));
				info.beltColor = BoxerInfoLoader.decodeColor(rs.getString("beltcolor"));
				info.shoeColor = BoxerInfoLoader.decodeColor(rs.getString("shoescolor"));
				info.id = decode(rs.getString("username"));
				info.name = decode(rs.getString("name"));
				info.won = rs.getInt("won");
				info.lost = rs.getInt("lost");
				info.draw = rs.getInt("draw");
				info.ko = rs.getInt("ko");
				info.winning_streak = rs.getInt("winning_streak");
				info.isAdmin = rs.getInt("is_admin") == 0?false:true;
				info.recovery=5;
				info.energy = (new Integer(defaultboxer.getString("energy"))).intValue();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return info;
	}
	
	/**
	 * Returns null when no boxer has this username. The template t is built but not used.
	 */
	public static BoxerInfo getBoxerInfo(String boxerid)
	{
		String sql = "select * from boxers where username = binary '"+encode(boxerid)+"'";
		JdbcTemplate t = new JdbcTemplate(getDataSource());
		SqlRowSet rs = executeQuery(sql);

		if(rs.next())
			return getBoxerInfo(rs);
	
		return null;
	}
	
	/**
	 * Combines the replay, the result and its scorecard. An unknown id makes getResult return
	 * null, and the exception that follows is caught, so the method returns null.
	 */
	public static HistoryMatch loadHistoryMatch(long id)
	{
		try
		{
			String gameStates = loadGamestates(id);
			
			Result r = getResult(id);
			r.scoreCard = loadScoreCardDesc(id);
		
			HistoryMatch m = new HistoryMatch();
			m.result = r;
			// Game states are stored Base64 and are decoded to raw bytes here.
			m.gamesStates = Base64.decode(gameStates);
			return m;
		}catch(Exception e)
		{
			e.printStackTrace();
		  return null;
		}
	}
	
	/**
	 * Falls back to the file when the database has no row or the read fails. The file path gives
	 * an empty string, not null, when it cannot be read.
	 */
	public static String loadGamestates(long fightId)
	{
		String gs = loadGamestatesFromDb(fightId);
		if(gs == null)
			gs = loadGamestatesFromFile(fightId);
		return gs;
	}
	
	public static String loadGamestatesFromDb(long fightId)
	{
			String sql = "select * from fights where id="+fightId;
			SqlRowSet rs = executeQuery(sql);
			String gameStates = null;
			
			try
			{
				if(rs.next())
				{
					gameStates = new String((byte [])(byte[]) rs.getObject("game"));
				}
			}catch(Exception e)
			{
				
			}
			
		return gameStates;
	}
	
	public static String loadGamestatesFromFile(long fightId)
	{
		String fileName = getGameStateDir()+"/"+fightId+".fight";
		
		try
		{
			return FileGetter.getTextFile(fileName);
		}catch(Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Uses the fixed root directory when it exists on this machine, otherwise a fixed Windows test
	 * path. Each directory getter below adds a subdirectory to it.
	 */
	public static String getRootDir()
	{
		
		if((new File("/obroot/gameStateDir/")).exists())
			return "/obroot/gameStateDir/";
		
		return "C:\\test\\";
	}
	
	public static String getGameStateDir()
	{
		// The subdirectory comes from the properties table, so changing that property moves where
		// replays are read and written.
		return getRootDir()+getProperty("gameStateDir");
	}
	
	public static String getServerConfigDir()
	{
		return getRootDir()+"serverConfigDir/";
	}
	
	public static String getGameDir()
	{
		return getRootDir()+ getProperty("gamedir");
	}
	
	public static String getErrorDir()
	{
		return getRootDir() + getProperty("errordir");
	}
	
	/**
	 * Stores only the date part, which is what markActiveFightersInRanks compares in whole days.
	 */
	public static void registerLogin(String username)
	{
		username = encode(username);
		UpdateStatement u = new UpdateStatement("boxers");
		u.setWhereClause("where username = binary '" +username+"'");
		
		java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
		String dateString = date.toString();
		u.addField("last_login",dateString,true);
		
		executeUpdate(u.toString());
	}
	
	/**
	 * The champion is always active. Anyone else is active only if their last login was under 7
	 * days ago, so a login exactly 7 days ago makes them inactive. The two updates never touch the
	 * same non-champion row.
	 */
	public static void markActiveFightersInRanks()
	{
		String sql1 = "update rating_members set is_active = 1 where  rank=-1 or to_days(now())-to_days(last_login)<7";
		String sql2 = "update rating_members set is_active = 0 where  rank<>-1 and to_days(now())-to_days(last_login)>=7";
		
		executeUpdate(sql1);
		executeUpdate(sql2);
	}


	/**
	 * Each fight is turned around so the queried user is always username1 and name1, with the
	 * other side in username2 and name2, whichever column they were stored in. Oldest sign-in
	 * first.
	 */
	public static Vector getScheduledFights(String username)
	{
		Vector results = new Vector();
		String sql = "select * from scheduled_fights where (username = binary ? or opponent = binary ?)  order by last_signin asc";
		SqlRowSet rs = jdbc().queryForRowSet(sql, new Object[]{username, username});
		
			while(rs.next())
			{
				ScheduledFight f = new ScheduledFight();
				f.type = rs.getInt("type");
				f.sch_for = rs.getInt("sch_for");
				f.last_signin = rs.getTimestamp("last_signin");
				f.sch_able_from = rs.getTimestamp("sch_able_from");
				f.sch_able_to = rs.getTimestamp("sch_able_to");
				f.scheduled_by = rs.getString("scheduled_by_user");
				f.legit_start_date = rs.getTimestamp("legit_start_date");
				f.legit_end_date = rs.getTimestamp("legit_end_date");
				
				if(rs.getString("opponent").equals(username))
				{
					f.username2 = decode(rs.getString("username"));
					f.name2 = decode(rs.getString("name1"));
					f.username1 = decode(rs.getString("opponent"));
					f.name1 = decode(rs.getString("name2"));
				}else
				{
					f.username2 = decode(rs.getString("opponent"));
					f.name2 = decode(rs.getString("name2"));
					f.username1 = decode(rs.getString("username"));
					f.name1 = decode(rs.getString("name1"));
				}
				f.rank_id = rs.getString("rank_id");
				f.id = rs.getInt("id");
				results.addElement(f);
			}
		return results;
	}
	
	/**
	 * The highest recorded fight number, not a row count. A user with no records gets a null
	 * maximum, which reads as 0.
	 */
	public static int getTotalFights(String username)
	{
		String sql = "select max(num_fight) c from record_fights where username = binary '"+encode(username)+"'";
		SqlRowSet rs = executeQuery(sql);
		
		if(rs.next())
			return rs.getInt("c");
			
		return 0;
	}

	public static void deleteProperty(String name) 
	{
		String sql = "delete from properties where name=?";
		jdbc().update(sql, new Object[]{name});
	}
	
	/**
	 * Asks for the last num fights, newest first. With 12 fights and num 5 it requests 8 to 12;
	 * when num exceeds the total, getRecord raises the start to 1.
	 */
	public static Record getFromLastFights(String username,int num)
	{
		int fights = getTotalFights(username);
		return getRecord(username, false, fights-num+1, fights);
	}
	/**
	 * Looks up a single boxer by a fixed username and prints the result, which is null if that
	 * boxer does not exist.
	 */
	public static void main(String args[])
	{
		BoxerInfo info = getBoxerInfo("Example Fighter");
		System.out.println(info);
	}
}
