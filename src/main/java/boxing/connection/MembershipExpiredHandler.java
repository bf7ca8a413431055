/*
 * On an expired start tag, decodes the message and renew_url attributes and passes both to
 * membershipExpired; other tags and text are ignored.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

public class MembershipExpiredHandler extends ClientTagHandler
{
   public void startDocument()
   {

   }

   public void endTag(XMLTag tag)
   {

   }

   public void startTag(XMLTag tag)
   {
      if (tag.getName().equals("expired"))
      {
         String message = decode(tag.getAttribute("message").getValue());
         String url = decode(tag.getAttribute("renew_url").getValue());
         getResponseHandler().membershipExpired(message,url);
      }

   }

   public void endDocument()
   {

   }

   public void characters(String text)
   {

   }
}
