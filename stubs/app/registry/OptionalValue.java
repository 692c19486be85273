// Stand-in for firebase-components OptionalProvider (outside code).
package app.registry;

public class OptionalValue {
    public static final Object EMPTY = new Object();
    public Object delegate = EMPTY;
    public Object handler;
}
