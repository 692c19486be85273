// Stand-in for a dialog library's dialog, as its click listener receives it (outside code).
package dialog;

public class AppDialog {
    public void dismiss() { }
}
