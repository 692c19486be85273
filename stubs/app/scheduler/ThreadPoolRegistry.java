// Stand-in for a library's registry of scheduled thread pools (outside code).
package app.scheduler;

import java.util.WeakHashMap;

public final class ThreadPoolRegistry {
    public static final WeakHashMap pools = new WeakHashMap();
}
