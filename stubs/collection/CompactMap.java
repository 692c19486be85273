// Stand-in for collection.CompactMap (outside code).
package collection;

public class CompactMap {
    public <T> T getOrDefault(Object a0, Object a1) { return null; }
}
