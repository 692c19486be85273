// Stand-in for app.enums.Ordinals (outside code).
package app.enums;

public class Ordinals {
    public static <T> T same(Object a0, Object a1) { return null; }
}
