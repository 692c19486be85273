// Stand-in for bridge.ContextHolder (outside code).
package bridge;

public class ContextHolder {
    public android.content.Context context;
}
