// Stand-in for dialog.AppDialog (outside code).
package dialog;

public class AppDialog {
    public void dismiss() { }
}
