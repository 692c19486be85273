/*
 * HashMap that holds a marker under "marker" and its id under "markerId", the keys
 * MapMatrixListener reads from its option maps.
 */
package app.media;

import java.util.HashMap;
import java.util.Map;

public final class MarkerEntry extends HashMap {

    public final Object markerId;

    // Every variant builds the same entry
    public MarkerEntry(Object markerId, final Map m, int variant) {
        super();
        this.markerId = markerId;
        this.put("markerId", markerId);
        this.put("marker", m);
    }
}
