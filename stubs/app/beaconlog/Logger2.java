// Stand-in for AltBeacon LogManager (outside code).
package app.beaconlog;

/**
 * Every method drops its message, unlike AltBeacon's LogManager.
 */
public class Logger2 {
    public static void debug(String tag, String message, Object... args) { }

    public static void info(String tag, String message, Object... args) { }

    public static void warn(String tag, String message, Object... args) { }

    public static void error(String tag, String message, Object... args) { }

    public static void debugFormat(String tag, String message, Object... args) { }
}
