// Stand-in for Glide's Util (collection snapshot, hex chars) (outside code).
package app.util;

public class CollectionUtils {
    public static char[] chars = new char[0];
    public static <T> T snapshot(Object a0) { return null; }
}
