/*
 * Builds scheduled fights inside each ranking from the database, chosen by the day of the month.
 * On the 1st and 15th, every active member of each rank is paired with the two members next to
 * them in descending rank order. On the 10th and 24th, the active member with the lowest rank
 * value from -1 up gets a title shot against the next active member above. Each run first deletes
 * earlier fights of the type it inserts, then writes rows through createScheduledFight. Windows
 * are built from today with Date.setDate offsets, so offsets past the month's end roll into the
 * next month.
 */
package boxing.jobs;

import boxing.ScheduledFight;
import boxing.server.RemoteResources;

import dbtest.DBConnManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import net.zenrito.logic.BoxerInfo;
import net.seldario.date.DateFormater;
import net.seldario.sql.InsertStatement;

public class ScheduleRankingFights implements Job {

	/**
	 * Counts calls to scheduleFight and is kept between 4 and 9: starting from 0 it becomes 4,
	 * then 5 up to 9, then returns to 4.
	 */
	int tempDayCount = 0;
	
	/**
	 * Hour at which the next sign-in closes. Both scheduleTitleBout and scheduleFight step it by
	 * 2, so they share one sequence within an instance.
	 */
	int tempStartHour = 0;
	
	public ScheduleRankingFights() {
	}

	/**
	 * Runs scheduleFights for each row of ranks over one shared connection. Any exception ends the
	 * loop and is printed, and the connection is still released.
	 */
	public void scheduleOrdinaryFights(int start_date) {
		Connection conn = null;
		
		try {
			System.out.println("START DAY  = "+start_date);
			//Has to be done before scheduling fights !!!
			RemoteResources.markActiveFightersInRanks();
			conn = DBConnManager.getConn();

			// Clears earlier unification fights, the only type scheduleFights inserts, before the
			// new ones are added.
			conn.createStatement().executeUpdate("delete from scheduled_fights where type=" + ScheduledFight.TYPE_UNIFICATION);
		
			String sql = "select * from ranks";
			ResultSet rsRanks = conn.createStatement().executeQuery(sql);
			while (rsRanks.next()) {
				String rating_id = rsRanks.getString("rating_id");
				rsRanks.getInt("type");
				scheduleFights(rating_id, 0,start_date, conn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DBConnManager.releaseConn(conn);
		}	
		
		
	}
	
	/**
	 * Clears all title-shot fights, then schedules one bout per rank. Each bout opens its own
	 * connection while this one stays held for the rank query.
	 */
	public void scheduleTitleDefenses(int start_date) {
		Connection conn = null;
		
		try {
			conn = DBConnManager.getConn();
			conn.createStatement().executeUpdate("delete from scheduled_fights where type=" + ScheduledFight.TYPE_TITLESHOT);

			System.out.println("START DAY  = "+start_date);
			//Has to be done before scheduling fights !!!
			RemoteResources.markActiveFightersInRanks();
		
		
			String sql = "select * from ranks";
			ResultSet rsRanks = conn.createStatement().executeQuery(sql);
			while (rsRanks.next()) {
				String rating_id = rsRanks.getString("rating_id");
				new Date();
				scheduleTitleBout(start_date, rating_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DBConnManager.releaseConn(conn);
		}	
	}

	
	/**
	 * Both queries use limit 1, so at most one pair is made per rank. With start_day 10, the fight
	 * can be scheduled from the 10th 00:01 to the 11th 23:59 and fought from the 13th 00:01 to the
	 * 14th 23:59; sign-in closes on the 13th at the next tempStartHour.
	 */
	public void scheduleTitleBout(int sch_date, String rating_id) {
		System.out.println(rating_id);
	
		Connection conn = null;
		int start_day = sch_date;
		try {
			conn = DBConnManager.getConn();

			// Takes the one active member with the lowest rank value of at least -1; the next
			// query takes the active member with the next higher rank value as opponent.
			String sql = "select * from rating_members where rating_id like binary '"+rating_id+"' and rank>=-1 and is_active order by rank asc limit 1";
			ResultSet rs = conn.createStatement().executeQuery(sql);
			
			while (rs.next()) {
				int rank = rs.getInt("rank");
				String user1 = rs.getString("username");
				
				String sql2 = "select * from rating_members where rating_id like binary '"+rating_id+"' and rank>"+rank+" and is_active order by rank asc limit 1";
				ResultSet rs2 = conn.createStatement().executeQuery(sql2);
				while (rs2.next()) {
					// Usernames are decoded before they reach the insert, while names are used as
					// read.
					user1 = RemoteResources.decode(user1);
					String user2 = rs2.getString("username");
					user2 = RemoteResources.decode(user2);
					System.out.println(user1+" vs "+user2);
					
					Date sch_able_from = getStartDate();
					Date sch_able_to = getEndDate();
					Date first_legit_fight_date = getStartDate();
					Date last_legit_fight_date = getEndDate();
					
					Date last_signin = getEndDate();

					sch_able_from.setDate(start_day);
					sch_able_to.setDate(start_day+1);
					
					first_legit_fight_date.setDate(start_day+3);
					last_legit_fight_date.setDate(start_day+4);
					
					last_signin.setDate(start_day+3);
					
					
					// Steps the shared hour by 2 and wraps to 0 past 23, so 22 becomes 24 and then
					// 0.
					tempStartHour+=2;
					if (tempStartHour > 23) tempStartHour = 0;
					
					last_signin.setHours(tempStartHour);

					BoxerInfo info1 = new BoxerInfo(), info2 = new BoxerInfo();
					info1.id = user1;
					info1.name = rs.getString("name");
					info2.id = user2;
					info2.name = rs2.getString("name");
					createScheduledFight(info1, info2, ScheduledFight.TYPE_TITLESHOT, sch_able_from, sch_able_to, first_legit_fight_date, last_legit_fight_date, last_signin, rating_id, conn);
				}
				rs2.getStatement().close();
				
				
			}
			
			
			rs.getStatement().close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			DBConnManager.releaseConn(conn);
		}
	}
	
	
	/**
	 * Passes the day on as the base for every date offset. On any day other than the 1st, 10th,
	 * 15th or 24th it does nothing.
	 */
	public void startJob() 
	{
		Date today = new Date();
		int day = today.getDate();

		if (day == 1 | day == 15) {
			scheduleOrdinaryFights(day);	
		}
		else if (day == 10 | day == 24) {
			scheduleTitleDefenses(day);
		}
	}
	
	/**
	 * Loads active members with rank value -1 or more in descending rank order. It then pairs
	 * index i with i+1 and i+2, so a list of 3 gives the pairs 0-1, 0-2 and 1-2.
	 */
	public void scheduleFights(String rating_id, int start_hour, int start_day, Connection conn) throws SQLException {
		String sql = "select * from rating_members where rating_id like binary '"+rating_id+"' and rank>=-1 and is_active=1 order by rank desc";
		ResultSet rs = conn.createStatement().executeQuery(sql);
		
		Vector rank = new Vector();
		System.out.println("SCHEDULING RANK : "+rating_id);
		while (rs.next()) {
			BoxerInfo info = new BoxerInfo();
			info.id = rs.getString("username");
			info.name = rs.getString("name");
			rank.addElement(info);
		}
		rs.getStatement().close();
		
		System.out.println(rank.size());
		
		rank.size();
		
		Date date = getNext(Calendar.SATURDAY);
		// Each boxer is matched against the boxers one and two places further down the list
		int opponent_rank[] = {1,2};
		int hours = 0;
		for (int i=0;i<rank.size();i++) {
			date.setMinutes(0);
			date.setSeconds(0);
			
			BoxerInfo info = (BoxerInfo) rank.elementAt(i);
			
			for (int j=0;j<opponent_rank.length;j++) {
				if (hours > 4) {
					hours = 0;
				}
				
				date.setHours((start_hour+hours));
				hours++;
				scheduleFight(rank, info, (opponent_rank[j] + i), rating_id, date, start_day, conn);
			}
		}

	}
	
	
	/**
	 * Bounds check on the opponent index: the last boxer gets no new pairing and the one before it
	 * gets one.
	 */
	private void scheduleFight(Vector ranking, BoxerInfo info, int rank, String rank_id, Date date, int start_date, Connection conn) throws SQLException {
		if (rank >= ranking.size()) {
			return;
		}
		
		BoxerInfo info2 = (BoxerInfo) ranking.elementAt(rank);
		scheduleFight(info, info2, date, rank_id, start_date, conn);
	}

	
	/**
	 * Returns today at 00:01:00, the opening time of every window. Milliseconds keep their current
	 * value.
	 */
	public Date getStartDate() {
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(1);
		date.setSeconds(0);
		return date;
	}
	
	/**
	 * Returns today at 23:59:00, the closing time of every window.
	 */
	public Date getEndDate() {
		Date date = new Date();
		date.setHours(23);
		date.setMinutes(59);
		date.setSeconds(0);
		return date;		
	}
	
	
	/**
	 * Writes one scheduled_fights row from the two boxers and five dates. The statement is closed
	 * even when the insert fails, and the exception still reaches the caller.
	 */
	private void createScheduledFight(BoxerInfo info1, BoxerInfo info2, int type, Date sch_able_from, Date sch_able_to, Date legit_start_date, Date legit_end_date, Date last_signin, String rankid, Connection conn) throws SQLException {
		InsertStatement insert = new InsertStatement("scheduled_fights");
		insert.addField("username",info1.id, true);
		insert.addField("sch_for","10", false);
		insert.addField("opponent",info2.id, true);
		insert.addField("name1",info1.name, true);
		insert.addField("name2",info2.name, true);
		insert.addField("scheduled_by_user",info1.id, true);
		insert.addField("sch_able_from",DateFormater.simpleUSTimeStamp(sch_able_from,0L), true);
		insert.addField("sch_able_to",DateFormater.simpleUSTimeStamp(sch_able_to,0L), true);
		insert.addField("legit_start_date",DateFormater.simpleUSTimeStamp(legit_start_date,0L), true);
		insert.addField("legit_end_date",DateFormater.simpleUSTimeStamp(legit_end_date,0L), true);
		insert.addField("rank_id",rankid, true);
		insert.addField("type",type, false);
		insert.addField("last_signin",DateFormater.simpleUSTimeStamp(last_signin,0L), true);
		
		String sql = insert.toString();
		Statement stmt = conn.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			stmt.close();
		}
		
	}
	
	
	/**
	 * The arguments are swapped in the insert, so info2, the boxer with the lower rank value,
	 * becomes username and scheduled_by_user. With start_day 1, scheduling runs from the 1st to
	 * the 11th and fighting from the 12th to the 28th. With start_day 15, the legit end is day 42,
	 * which in a 30-day month is the 12th of the next month.
	 */
	private void scheduleFight(BoxerInfo info1, BoxerInfo info2, Date last_sigin, String rank_id, int start_day, Connection conn) throws SQLException {
		Date sch_able_from = getStartDate();
		Date sch_able_to = getEndDate();
		
		Date first_legit_fight_date = getStartDate();
		Date last_legit_fight_date = getEndDate();
		
		sch_able_from.setDate(start_day);
		sch_able_to.setDate(start_day + 10);
		
		tempDayCount++;
		tempStartHour += 2;
		
		// Here the hour never returns to 0: from 22 it goes to 24, is reset to 1, and then
		// continues 3, 5 and so on.
		if (tempStartHour < 1) tempStartHour = 1;
		if (tempStartHour > 23) tempStartHour = 1;
		
		if (tempDayCount < 4) tempDayCount = 4;
		if (tempDayCount > 9) tempDayCount = 4;
		
		
		first_legit_fight_date.setDate(start_day + 11);
		last_legit_fight_date.setDate(start_day + 27);

		// The incoming date is replaced, so sign-in closes on the last legit day at tempStartHour.
		last_sigin = new Date();		
		last_sigin.setTime(last_legit_fight_date.getTime());
		last_sigin.setHours(tempStartHour);
		
		createScheduledFight(info2, info1, ScheduledFight.TYPE_UNIFICATION, sch_able_from, sch_able_to, first_legit_fight_date, last_legit_fight_date, last_sigin, rank_id, conn);
	}
	
	/**
	 * Rolls the day field forward one day at a time, at least once, until the weekday matches.
	 * Roll keeps month and year, so near the month's end the result wraps back to an early day of
	 * the same month.
	 */
	public Date getNext(int DAY_OF_WEEK) {
	    Date date = new Date();
	    Calendar cal = new GregorianCalendar();
	    cal.setTime(date);
	    do {
	    	cal.roll(Calendar.DATE, 1);
	    } while (cal.get(Calendar.DAY_OF_WEEK) != DAY_OF_WEEK);
	    return cal.getTime();
	}

	
	
	/**
	 * Runs the job for today, then prints the day of the month that getNext gives for Monday.
	 */
	public static void main(String args[]) {
		ScheduleRankingFights s = new ScheduleRankingFights();
		s.startJob();
		Date d2 = s.getNext(Calendar.MONDAY);
		System.out.println(d2.getDate());
	}

	
	
}
