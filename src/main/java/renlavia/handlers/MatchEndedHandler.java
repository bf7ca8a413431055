/*
 * Handles an me tag by announcing that the match with the given id ended, then dropping that
 * match's description from the server match container.
 */
package renlavia.handlers;

import renlavia.ServerMatchContainer;

import net.seldario.sax.XMLTag;

public class MatchEndedHandler extends BoxerTagHandler {

    @Override
    public void startTag(XMLTag tag) {
        String tag_type = tag.getName();
        if (tag_type.equals("me")) {
            // A non-numeric id throws here, before anything is broadcast or removed.
            int id = Integer.parseInt(tag.getAttribute("id").getValue());
            broadcastMatchEnded(id);
            // remove this matchdesc from the match container
            getServerMatchContainer();
            ServerMatchContainer.removeMatchDesc(id);
        }
    }
}
