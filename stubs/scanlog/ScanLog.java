// Stand-in for AltBeacon's LogManager, as CycledLeScannerForLollipop logs (outside code).
package scanlog;

public class ScanLog {
    public static <T> T warn(Object a0, Object a1) { return null; }
    public static <T> T error(Object a0, Object a1, Object a2) { return null; }
    public static <T> T errorWithCause(Object a0, Object a1, Object a2) { return null; }
}
