// Stand-in for AltBeacon's LogManager (outside code).
package logging;

/**
 * Every method logs nothing and returns null, while AltBeacon's LogManager writes through its
 * logger.
 */
public class BeaconLog {
    public static <T> T warn(Object a0, Object a1) { return null; }
    public static <T> T error(Object a0, Object a1) { return null; }
    public static <T> T info(Object a0, Object a1) { return null; }
    public static <T> T debug(Object a0, Object a1, Object a2) { return null; }
    public static <T> T debug(Object a0, Object a1) { return null; }
    public static <T> T exception(Object a0, Object a1, Object a2) { return null; }
    public static <T> T error(Object a0, Object a1, Object a2) { return null; }
    public static <T> T info(Object a0, Object a1, Object a2) { return null; }
    public static <T> T warn(Object a0, Object a1, Object a2) { return null; }
}
