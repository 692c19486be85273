// Stand-in for util.BackgroundExecutor (outside code).
package util;

public class BackgroundExecutor {
    public static java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
}
