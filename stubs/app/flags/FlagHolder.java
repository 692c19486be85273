// Stand-in for a library's static flags (outside code), read and discarded by its callers.
package app.flags;

public final class FlagHolder {
    public static int flags = 0;
}
