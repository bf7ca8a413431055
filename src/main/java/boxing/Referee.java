/*
 * Referees a two-boxer match on each tick: run() starts or cancels a ten-second count for each
 * boxer depending on whether its current partial move is down, then advances running counts, then
 * decides knockouts and technical knockouts, and finally manages clinch breaks by distance. A
 * non-null boxer1Count or boxer2Count is what holds the round open, widens the break distances and
 * keeps that boxer's move untouched. newRound clears the per-round down tallies, while the total
 * tallies run for the whole fight.
 */
package boxing;

import net.seldario.collection.IntQueue;

public class Referee {
    JudgePanel judges;
    Boxer boxer1;
    Boxer boxer2;
    Match match;
    Count boxer1Count;
    Count boxer2Count;
    public
    boolean boxer1Koed=false;
    public
    boolean boxer2Koed=false;
    public
    boolean boxer1Tkoed=false;
    public
    boolean boxer2Tkoed=false;

    /**
     * A gap of 5 or more between the two boxers' fight-long down totals stops the fight.
     */
    public final int total_knd_limit=5;

    /**
     * Downs in the current round, cleared by newRound; three in one round is a technical knockout.
     */
    int boxer1DownTimes;
    int boxer2DownTimes;
    int total_boxer1_down_times;
    int total_boxer2_down_times;
    private int break_dist;
    private int move_from_break=100;
    /**
     * Recent distances pushed by checkForClinch; their average must also be within the break
     * distance, so one close frame alone does not call a break.
     */
    IntQueue avgDist=new IntQueue(7);
    boolean checkForCount=true;
    boolean breakMode=false;
    String message="";

    /**
     * start must be called before the other methods, because timeKeeper is only created there.
     */
    public class Count{
        TimeKeeper timeKeeper;
        Boxer boxer;
        public void start(){
        	timeKeeper=new TimeKeeper();
        	timeKeeper.setSeconds(10);
        }
        
        public void setSeconds(int s){
        	timeKeeper.setSeconds(s);
        }
        

        
        public int getSeconds(){
            return timeKeeper.getTime()/1000;
        }
        
        /**
         * Converts remaining time into the number counted so far: with 7400 ms left, 7400/1000 is
         * 7 and the count reads 3.
         */
        public int getCount(){
        	return 10-(timeKeeper.getTime()/1000);
        }
        
        public Count(Boxer boxer){
            this.boxer=boxer;
        }

        public void progressCount(){
            timeKeeper.countDown(match.getTimeUnit());
        }

        /**
         * The count finishes only once the time drops below zero, not when it reaches zero.
         */
        public boolean hasFinished(){
        	return timeKeeper.getTime()<0;
        }

    }

    private boolean isFightOver=false;

    public Referee(Match match) {
        this.match=match;
        this.boxer1=match.boxer1;
        this.boxer2=match.boxer2;
        this.judges=match.judges;
        
    }

    public Count getCountForBoxer(Boxer boxer){
        if (boxer==boxer1) {
            return boxer1Count;
        } else if (boxer==boxer2) {
            return boxer2Count;
        }
        return null;
    }

    public void endRound(){
    	judges.endRound();
    }

    /**
     * A count that runs past the bell keeps the round open until checkForCount discards it.
     */
    public boolean isRoundOver(TimeKeeper timeKeeper){
        // the round never ends while a boxer is falling or being counted
    	if (boxer1.getCurrentMove().getType().equals("fall") | boxer2.getCurrentMove().getType().equals("fall")) {
    		return false;
    	}
    	
    	if ((boxer1Count!=null | boxer2Count!=null)) {
    		return false;
    	}
        //if the time has elapsed. return true
        if (timeKeeper.getTime()>0) {
        	return false;
        }
        
        return true;
    }

    public void newRound(){
    	this.boxer1DownTimes=0;
    	 this.boxer2DownTimes=0;
    	 
    	 boxer1.reset();
    	 boxer2.reset();
    	 
        judges.newRound();

    }

    public boolean isFightOver(){
    	// mode 1 never ends the fight
    	if (match.getMode()==1) {
    		return false;
    	}
        return isFightOver;
    }

    /**
     * Has effect only while the boxer has no running count, so calling it on every tick while the
     * boxer stays down counts one knockdown and deducts one point; any boxer other than boxer1 is
     * treated as boxer2.
     */
    public void issueCount(Boxer boxer){
        if (isFightOver() | match.roundOver()) {
            return;
        }

        if (boxer==boxer1) {
            if (boxer1Count==null) {
                boxer1Count=new Count(boxer1);
                boxer1Count.start();
                boxer1DownTimes++;
                total_boxer1_down_times++;
                judges.deductPoint(boxer1);
            }
        } else {
            if (boxer2Count==null) {
                boxer2Count=new Count(boxer2);
                boxer2Count.start();
                boxer2DownTimes++;
                total_boxer2_down_times++;
                judges.deductPoint(boxer2);
            }
        }

    }
    
    public void setCheckForCount(boolean check){
    	this.checkForCount=check;
    }

    /**
     * A count lasts only while the partial move is down; the first tick it is not, the count is
     * dropped, and a later down starts a fresh count and adds another knockdown.
     */
    public void checkForCount(Boxer boxer){
    	
    	if (!checkForCount) {
    		return;
    	}
    	
        if (boxer.getCurrentMove().getCurrentPartialMove().isDown()) {
            issueCount(boxer);
            
        } else {
            cancelCount(boxer);
        }
    }

    public void cancelCount(Boxer boxer){
        if (boxer==boxer1) {
            boxer1Count=null;
        } else {
            boxer2Count=null;
        }

    }

    public void progressCounts(){
        if (isFightOver()) return;
    	if (!checkForCount) return;
        if (boxer1Count!=null) {
            boxer1Count.progressCount();
        }

        if (boxer2Count!=null) {
            boxer2Count.progressCount();
        }

    };

    /**
     * The TKO check returns early and sets no Koed flag; both boxers can be marked Koed on the
     * same tick if both counts finish.
     */
    public void checkForFightOver(){
        // set isFightOver and boxer1Koed/boxer2Koed according to the current
        // count situation.
        if (isTKOCondition()) {
            isFightOver=true;
            return;
        }

        if (boxer1Count!=null && boxer1Count.hasFinished()) {
            isFightOver=true;
            boxer1Koed=true;
        }
        if (boxer2Count!=null && boxer2Count.hasFinished()) {
            isFightOver=true;
            boxer2Koed=true;
        }
    }

    public Count getCountForBoxer1(){
        return boxer1Count;
    }
    public Count getCountForBoxer2(){
    return boxer2Count;
    }

    
    /**
     * Counts are issued before they are advanced, and fight-over is decided before clinch
     * handling, which skips its walk moves once the fight is over.
     */
    public void run(){
     	checkForCount(boxer1);
     	checkForCount(boxer2);
     	progressCounts();
     	checkForFightOver();
    	checkForClinch();
    }
    
    /**
     * A break starts when the distance and its average are both at most break_dist, and ends only
     * when the distance exceeds move_from_break. For example, at distance 90 with average 95 a
     * break starts, the boxers walk apart, and at 170 both return to normal stance.
     */
    public void checkForClinch(){

         final int dist=boxer2.getX()-boxer1.getX();
         
         // Both limits are reset on every call, so the widened 300 applies only while a count is
         // running.
         move_from_break=165;
         
         break_dist=100;
         avgDist.push(dist);
         
         // while a count is running the break distance is widened
         if (boxer1Count!=null | boxer2Count!=null) {
         	break_dist=300;
         	move_from_break=break_dist;
         }
         
         if (dist<=break_dist) {
             final int avg=avgDist.average();
             
             if (avg<=break_dist) {
             message="BREAK !";
             	breakMode=true;
             }
         }

         if (dist>move_from_break) {
             if (isBreak()) {
             	message=null;
                 final Move move1=boxer1.getMove("normalstance");
                 final Move move2=boxer2.getMove("normalstance");

                 if (boxer1Count==null & (!boxer1.downOrFalling())) {
                 boxer1.setCurrentMove(move1);
                 }

                 if (boxer2Count==null & (!boxer2.downOrFalling())) {
                 boxer2.setCurrentMove(move2);
                 }
             	breakMode=false;
             }
         }

         if (isBreak() & !isFightOver()) {
         	final Move move1=boxer1.getMove("walkfromclinch");
         	final Move move2=boxer2.getMove("walkfromclinch");
         	
         	if (boxer1Count==null & (!boxer1.downOrFalling()) & !isFightOver()) {
         		// A boxer at position 10 or less is stopped instead of walking further.
         		if (boxer1.getPos()>10.0f) {
         			boxer1.setCurrentMove(move1);
				} else {
					boxer1.setCurrentMove(boxer1.getMove("stop"));
					
         	}
         }
               if (!boxer2.downOrFalling() && boxer2Count==null) {
            	   if (boxer2.getPos()>10.0f) {
            		   boxer2.setCurrentMove(move2);
				} else {
					boxer2.setCurrentMove(boxer2.getMove("stop"));
				}
               }
         }
    }
    
    
    /**
     * Example: 6 total downs against the opponent's 1 is a gap of 5 and meets the limit; three
     * downs in the current round qualify on their own.
     */
    public boolean boxer1TooManyKnds(){
    	return total_boxer1_down_times-total_boxer2_down_times>=total_knd_limit | boxer1DownTimes==3;        
    }
    
    public boolean boxer2TooManyKnds(){
    	return total_boxer2_down_times-total_boxer1_down_times>=total_knd_limit | boxer2DownTimes==3;
    }
    
    public boolean isTKOCondition(){
    	return boxer1TooManyKnds()|boxer2TooManyKnds();
    }
    
    /**
     * Returns the signed difference, boxer1 minus boxer2, not a sum.
     */
    public int getTotalDownTimes(){
    	return total_boxer1_down_times-total_boxer2_down_times;
    }
    
    public boolean isBreak() {
    	return breakMode;
	}
    
    public boolean boxersNotFalling(){
    	return !boxer1.getCurrentMove().getType().equals("fall") & !boxer2.getCurrentMove().getType().equals("fall")
    	 & !boxer1.getCurrentMove().getType().equals("down") & !boxer2.getCurrentMove().getType().equals("down") ;	
    }

    public FightResult getResult(){
    	FightResult fightResult=new FightResult(match);
    return fightResult;
    }
}
