// Stand-in for Guava Supplier (outside code).
package base;

public interface Supplier {
    Object get();
}
