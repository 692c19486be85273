package app.media;

import handlers.AbstractMapHandler;

/**
 * Handler holding the MapFeature it belongs to in mapRef.
 */
public final class MapHolder extends AbstractMapHandler {

    public final MapFeature mapRef;

    public MapHolder(MapFeature mapFeature) {
        this.mapRef = mapFeature;
    }
}
