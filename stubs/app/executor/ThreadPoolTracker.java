// Stand-in for a library's registry of scheduled thread pools (outside code).
package app.executor;

import java.util.WeakHashMap;

public final class ThreadPoolTracker {
    public static final WeakHashMap pools = new WeakHashMap();
}
