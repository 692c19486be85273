// Stand-in for androidx ViewModelProvider.Factory's default create(type, extras) (outside code).
package factory;

public class FactoryDefaults {
    public static <T> T create(Object a0, Object a1, Object a2) { return null; }
}
