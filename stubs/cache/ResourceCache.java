// Stand-in for cache.ResourceCache (outside code).
package cache;

public class ResourceCache {
    public static java.util.WeakHashMap entries;
}
