// Stand-in for androidx core ViewCompat's dispatchApplyWindowInsets (outside code).
package compat;

public class ViewHelper {
    public static void dispatchApplyInsets(android.view.View view, WindowInsetsWrapper insets) { }
    
}
