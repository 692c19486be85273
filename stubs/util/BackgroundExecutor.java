// Stand-in for a library's shared single-thread background executor (outside code).
package util;

public class BackgroundExecutor {
    public static java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
}
