// Stand-in for threads.MainThread (outside code).
package threads;

public class MainThread {
    public static android.os.Handler handler;
}
