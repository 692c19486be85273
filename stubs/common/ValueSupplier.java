// Stand-in for a supplier interface of a shrunk library copy (outside code).
package common;

public interface ValueSupplier {
    Object get();
}
