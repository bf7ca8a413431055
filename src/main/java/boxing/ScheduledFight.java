/*
 * A fight scheduled between two users, held in public fields. Its date checks test half-open
 * windows: a date equal to the window's start is inside, and one equal to its end is outside.
 */
package boxing;

import java.util.Date;

public class ScheduledFight {
	
	public static int TYPE_LEAGUE;
	public static int TYPE_TITLESHOT;
	public static int TYPE_TOURNAMENT;
	public static int TYPE_UNIFICATION;

	static {
		TYPE_LEAGUE=0;
		TYPE_TITLESHOT=1;
		TYPE_TOURNAMENT=2;
		TYPE_UNIFICATION=3;
	}
	
	public int id;
	public int type;
	public int sch_for=0;
	public String username1;
	public String username2;
	public String rank_id;
	public String name1;
	public String name2;
	public String scheduled_by;
	public Date sch_able_from;
	public Date sch_able_to;
	public Date last_signin;
	public Date legit_start_date;
	public Date legit_end_date;
	
	public String toString(){
		return name1+" vs "+name2;
	}
	
	/**
	 * The window's dates must be set, since both checks read them without a null test.
	 */
	public boolean isRescheduable(Date onDate){
		return onDate.getTime()>=sch_able_from.getTime() && onDate.getTime()<sch_able_to.getTime(); 
	}
	
	public boolean isLegitFightDate(Date onDate){
		return onDate.getTime()>=legit_start_date.getTime() && onDate.getTime()<legit_end_date.getTime();
	}
}
