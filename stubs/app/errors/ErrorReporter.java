// Stand-in for a library's error reporter (outside code): prints the error.
package app.errors;

public final class ErrorReporter {
    public static void report(Throwable error) {
        error.printStackTrace();
    }
}
