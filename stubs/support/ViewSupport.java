// Stand-in for androidx ViewCompat's per-view map (support.ViewSupport, outside code).
package support;

import java.util.WeakHashMap;

public class ViewSupport {
    public static WeakHashMap viewMap = null;
}
