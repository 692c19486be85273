/*
 * Shares one cache per context: the constructor keys a static map by the options' context, reuses
 * the stored object and configures it when initialize is set.
 */
package cache;

import android.content.Context;

import config.ConfigHolder;

import options.CacheOptions;

import storage.Cache;

import storageimpl.DefaultCache;

import java.util.WeakHashMap;

/* Keeps one cache instance per context. */
public final class ContextCache {
    public static final WeakHashMap cachesByContext = new WeakHashMap();
    public final Cache cache;

    public ContextCache(CacheOptions configuration, DefaultCache cacheFactory) {
        // Only the first factory seen for a context is kept; later cacheFactory arguments for that
        // context are ignored.
        if (!cachesByContext.containsKey(configuration.context)) {
                cachesByContext.put(configuration.context, cacheFactory);
        }

        Object stored = cachesByContext.get(configuration.context);

        this.cache = (Cache)stored;
        // Configuration runs on every construction that asks for it, including ones that reuse an
        // existing cache.
        if(configuration.initialize) {
            ConfigHolder config = (ConfigHolder)configuration.config;
            this.cache.configure((Context) configuration.context, config);
        }
    }

}
