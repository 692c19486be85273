// Stand-in for an R8 enum-ordinal comparison helper of a shrunk library (outside code).
package app.enums;

public class Ordinals {
    public static <T> T same(Object a0, Object a1) { return null; }
}
