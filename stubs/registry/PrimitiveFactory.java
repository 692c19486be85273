// Stand-in for Tink PrimitiveFactory (outside code).
package registry;

public class PrimitiveFactory {
    public final int kind;
    public final Class primitiveClass;

    public PrimitiveFactory(int kind, Class primitiveClass) {
        this.kind = kind;
        this.primitiveClass = primitiveClass;
    }
}
