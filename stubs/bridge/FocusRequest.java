// Stand-in for bridge.FocusRequest (outside code).
package bridge;

public class FocusRequest {
    public android.view.View view;
}
