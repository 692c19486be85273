// Stand-in for an ArrayMap-like map held by Firebase Analytics' config store (outside code).
package collection;

public class CompactMap {
    public <T> T getOrDefault(Object a0, Object a1) { return null; }
}
