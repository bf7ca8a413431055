/*
 * Fills in graphics and moves for an existing Boxer through a ResourceProvider. loadBoxer waits
 * for images, swaps in a new head collection when the provider returns one, and then loads the
 * moves collection named in the boxer's own info. Its startElement callback does nothing.
 */
package boxing;

import boxing.xml.BXMLAttributeList;
import boxing.xml.DocumentHandler;

/**
 * Loads a boxer's head collection and moves collection.
 */
public class BoxerLoader extends DocumentHandler {

    Boxer boxer;
    boolean isInfo;
    private boolean isHead;
    ResourceProvider loader;

    public BoxerLoader(final Boxer boxer, final ResourceProvider loader) {
        this.loader = loader;
        this.boxer = boxer;
    }

    public void loadBoxer(Progress progress, net.zenrito.logic.BoxerInfo info) throws Exception {
        // load head collection ...
        String imgname = info.faceName;

        loader.waitForImages();
        HeadCollection hc = loader.loadHeadCollection(boxer);
        // A null result keeps the boxer's previous head collection.
        if (hc != null)
            boxer.headCollection = hc;

        // load new moves ...
        final String mcName = boxer.getBoxerInfo().movesCollection;
        loader.loadMovesCollection(progress, mcName, boxer);

    }

    // override
    public void startElement(final String name, final BXMLAttributeList attr) {
    }

}
