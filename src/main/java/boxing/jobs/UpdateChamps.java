/*
 * Strips the champion of each ranking who has gone too long without a title event, promotes the
 * top contender, then recomputes the ranking. The threshold in days comes from the first
 * command-line argument and must be set before startJob runs. The top 4 positions of each rank are
 * printed before and after the change.
 */
package boxing.jobs;

import boxing.ranking.Rank;
import boxing.ranking.RankPosition;
import boxing.server.RemoteResources;

import java.io.OutputStreamWriter;
import java.util.Vector;

public class UpdateChamps implements Job {

	/**
	 * Largest number of days since the last title event for which a champion keeps the title.
	 */
	int daysBeforeGettingStripped;

	public int getDaysBeforeGettingStripped() {
		return daysBeforeGettingStripped;
	}

	public void setDaysBeforeGettingStripped(int daysBeforeGettingStripped) {
		this.daysBeforeGettingStripped = daysBeforeGettingStripped;
	}
	
	public UpdateChamps() {
	}

	public void startJob() 
	{
		Vector<Rank> ranks = RemoteResources.getAllRanks();
		
		for (Rank rank : ranks) {

			System.out.println("Updating rank : "+rank.getId());
			System.out.println("*******");
			System.out.println("Ranking before :");
			RemoteResources.printRankings(new OutputStreamWriter(System.out),rank.getId(),4);
			
			RankPosition pos = RemoteResources.getChampForRank(rank.getId());
			
			// A rank without a champion still has its top contender promoted; the empty username
			// is only printed.
			if (pos==null) {
				stripChampAndMakeTopContenderChamp("",rank.getId());
			}
			else {
				int days = RemoteResources.getMinDaysSinceLastTitleEvent(rank.getId(),RemoteResources.encode(pos.username));
				
				// A result of -1 strips the champion, as does any count above the threshold. A
				// count equal to the threshold keeps the title.
				if (days > getDaysBeforeGettingStripped() | days == -1) {
					System.out.println(pos.username+" didn't defend for "+days);
					stripChampAndMakeTopContenderChamp(pos.username,rank.getId());
				}
				else {
					System.out.println(pos.username+" defended for "+days+" days ago");
					System.out.println("Not stripping champ :"+pos.username);
				}
			}
			
			// Update the rating after a possible change of champ
			RemoteResources.updateRating(rank.getId());
			
			System.out.println("Ranking after ");
			
			RemoteResources.printRankings(new OutputStreamWriter(System.out),rank.getId(),4);
		}
		
	}
	
	
	public void stripChampAndMakeTopContenderChamp(String username, String rating_id) {
		System.out.println("STRIPPING "+username+" FOR : "+rating_id);
		// The top contender is taken before the strip, which ranks the champion 1 beside them.
		RankPosition contender = RemoteResources.getFirstContender(rating_id);
		RemoteResources.stripChamp(rating_id);
		if (contender != null)
			RemoteResources.makeChamp(contender.username, rating_id);
	}


	public static void main(String args[]) {
		int days = Integer.parseInt(args[0]);
		UpdateChamps job = new UpdateChamps();
		job.setDaysBeforeGettingStripped(days);
		job.startJob();
		
		// Ends the process explicitly once every rank is done.
		System.exit(0);
	}

	
	
}
