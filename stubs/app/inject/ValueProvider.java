// Stand-in for javax.inject.Provider as used by firebase-components (outside code).
package app.inject;

public interface ValueProvider {
    Object get();
}
