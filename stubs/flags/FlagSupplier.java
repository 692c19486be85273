// Stand-in for a Firebase Analytics flag supplier (outside code).
package flags;

public interface FlagSupplier {
    Object flagValue();
}
