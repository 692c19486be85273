// Stand-in for a library's trace id constant (outside code), read and discarded by its callers.
package app.trace;

public final class TraceIds {
    public static int traceId = 0;
}
