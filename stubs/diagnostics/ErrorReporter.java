// Stand-in for a crash reporter singleton, touched on swallowed errors (outside code).
package diagnostics;

public class ErrorReporter {
    private static ErrorReporter instance;
    public static synchronized ErrorReporter getInstance() { if (instance == null) instance = new ErrorReporter(); return instance; }
}
