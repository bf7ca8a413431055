package renlavia.handlers;

import renlavia.ScheduledFightManager;
import renlavia.ServerScheduledFight;

import boxing.Result;
import boxing.ScheduledFight;
import boxing.server.RemoteResources;

import java.util.Date;

import net.seldario.sax.XMLTag;

/**
 * Handles the claiming of a victory if an opponent does not sign in before the scheduled time
 *
 */
public class ClaimVictoryHandler extends BoxerTagHandler {

    public void startTag(XMLTag tag) {

        if(!super.isMemberValid()) {
            sendMembershipExpiredMessage();
            return;
        }
        
        if(tag.getName().equals("cw")) {
            int sch_fight_id = Integer.parseInt(tag.getAttribute("sch_id").getValue());
            claimVictory(sch_fight_id);
        }
    }
    
    public void claimVictory(int fight_id) {
        //check if he has signed in - notify user if he has - victory can only be claimed if he hasnt
        
        ServerScheduledFight ssf = getBoxerConnection().getScheduledFight(fight_id);
        if(ssf != null && ssf.isOpponentSignedIn(this.getUsername())) {

          this.sendServerMessage("Your opponent has signed in to this fight..you can't claim victory");
                return;
        }
        

        ScheduledFight sf = ScheduledFightManager.findFight(getUsername(), fight_id);
       //Check that the sign-in deadline on the fight is < current time
       Date date = new Date();
       if(sf.last_signin.getTime() < date.getTime()) {
           //OK You can claim victory
           Result desc = new Result();
           desc.result_type = 5;
           desc.username1 = getUsername();
           if(getUsername().equals(sf.username1)) {
               desc.username2 = sf.username2;
               desc.name1 = sf.name1;
               desc.name2 = sf.name2;
           } else {
               desc.username2 = sf.username1;
               desc.name1 = sf.name2;
               desc.name2 = sf.name1;
           }

           desc.userRight = "";
           desc.userLeft = "";
           desc.judge1Score = "";
           desc.judge2Score = "";
           desc.judge3Score = "";
           desc.date = new Date();
           desc.rank_id = sf.rank_id;
           try {
               RemoteResources.registerResult(0, desc, fight_id);
           } catch (Exception e) {
               e.printStackTrace();
               sendServerMessage("Could not claim victory  -  the result could not be recorded");
               return;
           }

           broadCastRankingStatus(sf.username1);
           broadCastRankingStatus(sf.username2);
           
           String xml = "Victory claimed";
           sendServerMessage(xml);
       } else {
    	   String xml = "Could not claim victory  -  time is not up yet";
    	   sendServerMessage(xml);
       }
    }

}
