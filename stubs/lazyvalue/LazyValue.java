// Stand-in for firebase-components Lazy (outside code).
package lazyvalue;

public interface LazyValue {
    Object get();
}
