// Stand-in for the map SDK copy's debug switches (outside code).
package debug;

public final class DebugFlags {
    public static boolean tileDebug = false;
}
