package app.media;

import host.AbstractMapListener;

/**
 * Listener holding the PageWebView it belongs to in map.
 */
public final class MapHolderBase extends AbstractMapListener {

    public final PageWebView map;

    public MapHolderBase(PageWebView mapFeature) {
        this.map = mapFeature;
    }
}
