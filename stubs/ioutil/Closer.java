// Stand-in for AndroidAsync's StreamUtility.closeQuietly (outside code).
package ioutil;

public class Closer {
    public static <T> T closeQuietly(Object a0) { return null; }
}
