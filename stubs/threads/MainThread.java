// Stand-in for a library's main-thread Handler (outside code).
package threads;

public class MainThread {
    public static android.os.Handler handler;
}
