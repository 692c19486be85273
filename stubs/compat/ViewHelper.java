// Stand-in for compat.ViewHelper (outside code).
package compat;

public class ViewHelper {
    public static void dispatchApplyInsets(android.view.View view, WindowInsetsWrapper insets) { }
    
}
