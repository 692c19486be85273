// Stand-in for javax.inject.Provider as used by firebase-components (outside code).
package inject;

public interface ValueProvider {
    Object get();
}
