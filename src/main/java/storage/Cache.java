package storage;

import android.content.Context;

import config.ConfigHolder;

/** A cache set up once for a context. */
public interface Cache {
    void configure(Context context, ConfigHolder config);
}
