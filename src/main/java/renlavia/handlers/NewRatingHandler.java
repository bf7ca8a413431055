/*
 * Relays a rating change: the u, p and c attributes of an ra tag are rebroadcast unchanged in a
 * new ra tag.
 */
package renlavia.handlers;

import net.seldario.sax.XMLTag;

public class NewRatingHandler extends BoxerTagHandler {

    @Override
    public void startTag(XMLTag tag) {
        String tag_type = tag.getName();
        if (tag_type.equals("ra")) {
            String username = tag.getAttribute("u").getValue();
            String points = tag.getAttribute("p").getValue();
            String isChamp = tag.getAttribute("c").getValue();
            sendNewRating(username, points, isChamp);

        }
    }

    public void sendNewRating(String username, String points, String isChamp) {
        // Values are copied verbatim, neither decoded nor encoded, so they must already be valid
        // inside single-quoted attributes.
        String xml = "<ra u='" + username + "' p='" + points + "' c='" + isChamp + "'></ra>";
        try {
            broadcast(xml);
        } catch (Exception e) {
            // Broadcast failures are printed and not passed on.
            e.printStackTrace();
        }
    }
}
