// Stand-in for the map SDK copy's BitmapMemoryLruCache (outside code, renamed copy): an LRU of tile drawables
// bounded by bytes.
package bitmaps;

import android.util.LruCache;

public class BitmapMemoryCache {
    /** Bytes of one tile bitmap (256 x 256 ARGB). */
    public int tileBytes = 256 * 256 * 4;
    public int maxBytes;
    public LruCache<Object, TileDrawable> entries;

    public BitmapMemoryCache(int maxBytes) {
        resize(maxBytes);
    }

    public synchronized void resize(int bytes) {
        maxBytes = bytes;
        LruCache<Object, TileDrawable> resized = new LruCache<Object, TileDrawable>(bytes) {
            @Override
            protected int sizeOf(Object key, TileDrawable value) {
                return value.getBitmap() != null ? value.getBitmap().getByteCount() : 1;
            }
        };
        if (entries != null) {
            for (java.util.Map.Entry<Object, TileDrawable> entry : entries.snapshot().entrySet()) {
                resized.put(entry.getKey(), entry.getValue());
            }
        }
        entries = resized;
    }
}
