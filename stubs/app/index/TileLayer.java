// Stand-in for the map SDK copy's TilesOverlay (outside code, renamed copy): the tile layer's drawing state and
// its tile cache.
package app.index;

import android.graphics.Rect;

import app.media.SafePaint;

import bitmaps.BitmapMemoryCache;
import bitmaps.TileDrawable;

import tiles.TileKey;

public class TileLayer {
    public boolean managed;
    public float scale = 1.0f;
    public double offset;
    public final Rect tileRect = new Rect();
    public final TileCache tileCache = new TileCache();
    public boolean cacheOnly;
    public int tileCount;
    private static SafePaint debugPaint;

    public static SafePaint debugPaint() {
        if (debugPaint == null) {
            debugPaint = new SafePaint(1);
        }
        return debugPaint;
    }

    /** MapTileLayerBase: tiles from the memory cache of the current cache set. */
    public static class TileCache {
        public final CacheSets caches = new CacheSets();

        public TileDrawable getTile(TileKey tile, boolean allowRemote) {
            return caches.current().memoryCache.entries.get(tile);
        }
    }

    public static class CacheSets {
        public final CacheSet set = new CacheSet();

        public CacheSet current() {
            return set;
        }
    }

    public static class CacheSet {
        public final BitmapMemoryCache memoryCache = new BitmapMemoryCache(8 * 1024 * 1024);
    }
}
