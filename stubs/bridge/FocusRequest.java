// Stand-in for a library's focus-and-show-keyboard request (view) (outside code).
package bridge;

public class FocusRequest {
    public android.view.View view;
}
