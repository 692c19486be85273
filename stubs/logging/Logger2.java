// Stand-in for a static log helper (debug/info/warn) used by the AltBeacon copy and the BLE detector (outside code).
package logging;

public class Logger2 {
    public static void debug(String tag, String message) { android.util.Log.d(tag, message); }
    public static void info(String tag, String message) { android.util.Log.i(tag, message); }
    public static void warn(String tag, String message) { android.util.Log.w(tag, message); }
    public static void d(String tag, String message) { android.util.Log.d(tag, message); }
    public static void e(String message) { android.util.Log.e("Logger2", message); }
    public static void debugFormat(Object a0, Object a1, Object a2) { }
}
