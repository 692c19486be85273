// Stand-in for measurement.PropertyConverter (outside code).
package measurement;

public class PropertyConverter {
    public static <T> T toList(Object a0) { return null; }
}
