package app.media;

import handlers.AbstractMapListener;

/**
 * Listener holding the MapFeature it belongs to in map.
 */
public final class MapHolderBase extends AbstractMapListener {

    public final MapFeature map;

    public MapHolderBase(MapFeature mapFeature) {
        this.map = mapFeature;
    }
}
