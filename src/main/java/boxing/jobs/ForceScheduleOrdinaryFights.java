/*
 * Runs ordinary fight scheduling once, now, passing today's day of the month from Date.getDate.
 */
package boxing.jobs;

import java.util.Date;

public class ForceScheduleOrdinaryFights {

    public static void main(String[] args) {
        ScheduleRankingFights job = new ScheduleRankingFights();
        Date date = new Date();
        job.scheduleOrdinaryFights(date.getDate());
    }
}
