// Stand-in for a library view's context holder, used to show the soft keyboard (outside code).
package bridge;

public class ContextHolder {
    public android.content.Context context;
}
