/*
 * Reports a match start with its id, schedule, round and the two decoded user names.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

public class MatchStartedTagHandler extends ClientTagHandler
{
   public void startDocument()
   {

   }

   public void endTag(XMLTag tag)
   {

   }

   public void startTag(XMLTag tag)
   {
      // There is no tag-name check, so every start tag routed here must carry id, u1, u2, r and s.
      String id = tag.getAttribute("id").getValue();
      String user1 = decode(tag.getAttribute("u1").getValue());
      String user2 = decode(tag.getAttribute("u2").getValue());
      String round = tag.getAttribute("r").getValue();
      String scheduledFor = tag.getAttribute("s").getValue();
      // Arguments go in the order id, scheduledFor, round, user1, user2, which differs from the
      // order the attributes are read; the numbers are parsed only here.
      getResponseHandler().matchStarted(Integer.
                                              parseInt(id),
                                              Integer.
                                              parseInt(
                                                      scheduledFor),
                                              Integer.
                                              parseInt(round),
                                              user1, user2);

   }

   public void endDocument()
   {

   }

   public void characters(String text)
   {

   }
}
