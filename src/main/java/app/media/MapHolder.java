package app.media;

import host.AbstractMapHandler;

/**
 * Handler holding the PageWebView it belongs to in map.
 */
public final class MapHolder extends AbstractMapHandler {

    public final PageWebView map;

    public MapHolder(PageWebView mapFeature) {
        this.map = mapFeature;
    }
}
