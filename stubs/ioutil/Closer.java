// Stand-in for ioutil.Closer (outside code).
package ioutil;

public class Closer {
    public static <T> T closeQuietly(Object a0) { return null; }
}
