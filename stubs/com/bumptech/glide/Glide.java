// Stand-in for Glide's Glide (outside code, shrunk member names).
package com.bumptech.glide;

public class Glide {
    // The memory caches that clearing memory empties: e the memory cache, d the bitmap pool, t the array pool.
    public static final class MemoryCache { public void e(long size) {} }
    public static final class BitmapPool { public void f() {} }
    public static final class ArrayPool { public void a() {} }
    public static Glide glide;
    public final MemoryCache e = new MemoryCache();
    public final BitmapPool d = new BitmapPool();
    public final ArrayPool t = new ArrayPool();

    public static synchronized Glide get(android.content.Context context) {
        if (glide == null) {
            glide = new Glide();
        }
        return glide;
    }
    /** The request manager of a context. */
    public static RequestManager with(android.content.Context context) {
        return new RequestManager(context);
    }
}
