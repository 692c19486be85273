// Stand-in for a library's diagnostics singleton, touched on swallowed errors (outside code).
package diagnostics;

public class Diagnostics {
    private static final Diagnostics INSTANCE = new Diagnostics();

    @SuppressWarnings("unchecked")
    public static <T> T get() { return (T) INSTANCE; }
}
