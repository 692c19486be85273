// Stand-in for a shrunk library's static per-view WeakHashMap (outside code).
package cache;

public class ResourceCache {
    public static java.util.WeakHashMap entries;
}
