// Stand-in for Guava's thread-local char buffer holder (outside code); kind 1 holds a char[1024].
package app.common;

public class Variant extends ThreadLocal<Object> {
    public final int kind;

    public Variant(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        return new char[1024];
    }
}
