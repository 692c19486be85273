package app.logging;

/**
 * The push registration's logger; registration steps fetch it where they report progress.
 */
public final class DebugLog {
    public static DebugLog instance;

    public static synchronized DebugLog getInstance() {
        if (instance == null) {
            instance = new DebugLog();
        }
        return instance;
    }
}
