// Stand-in for a crash-recording plug-in (outside code): records nothing.
package app.plugins;

public final class CrashReporter {
    public static void record(Throwable error) {
    }
}
