// Stand-in for AltBeacon LogManager (outside code).
package beaconlog;

public class BeaconLog {
    public static boolean debugEnabled;
    public static boolean verbose;

    /**
     * Drops messages; LogManager passes them to its logger.
     */
    public static void debug(String tag, String message, Object... args) { }

    public static void warn(String tag, String message, Object... args) { }

    public static void info(String tag, String message, Object... args) { }
}
