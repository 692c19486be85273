package storageimpl;

import android.content.Context;

import config.ConfigHolder;

import storage.Cache;

/** The cache of a context: its folder and settings, set up once. */
public final class DefaultCache implements Cache {
    public Context context;
    public ConfigHolder config;

    @Override
    public void configure(Context context, ConfigHolder config) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.config = config;
        }
    }
}
