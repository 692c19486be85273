package app.bridge;

import java.util.HashMap;

/**
 * Simple global key-value store shared across the app.
 */
public abstract class Registry {

    /** Shared map. */
    public static final HashMap cache = new HashMap();
}
