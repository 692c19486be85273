// Stand-in for Jackson TypeIdResolver (outside code).
package app.serial;

public interface Scene {
    Object resolveId(Object value);

    Object resolveIdWithType(Object value, Class type);
}
