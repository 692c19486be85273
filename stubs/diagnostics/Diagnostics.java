// Stand-in for diagnostics.Diagnostics (outside code).
package diagnostics;

public class Diagnostics {
    public static <T> T get() { return null; }
}
