// Stand-in for factory.FactoryDefaults (outside code).
package factory;

public class FactoryDefaults {
    public static <T> T create(Object a0, Object a1, Object a2) { return null; }
}
