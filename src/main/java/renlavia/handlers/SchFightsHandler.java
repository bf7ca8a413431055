/*
 * Answers a sch_fights tag by sending the scheduled fights with the flag true and printing any
 * failure.
 */
package renlavia.handlers;

import net.seldario.sax.XMLTag;

public class SchFightsHandler extends BoxerTagHandler {
    
    @Override
    public void startTag(XMLTag tag) {
        if (tag.getName().equals("sch_fights")) {
            try {
                super.sendScheduledFights(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
