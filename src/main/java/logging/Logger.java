package logging;

/**
 * The SDK's logger. Its callers only take the instance (release builds log nothing), so it holds
 * no state.
 */
public final class Logger {
    private static final Logger instance = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return instance;
    }

    /** Marks a call of the camera code; nothing is logged. */
    public static void recordCall() {
    }

    /** Camera messages; nothing is logged. */
    public static void log(String message) {
    }

    /** Analytics (Mixpanel) messages, to the Android log. */
    public static void info(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable e) {
        android.util.Log.e(tag, message, e);
    }
}
