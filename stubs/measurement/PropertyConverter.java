// Stand-in for Play services measurement's conditional property list converter (outside code).
package measurement;

public class PropertyConverter {
    public static <T> T toList(Object a0) { return null; }
}
