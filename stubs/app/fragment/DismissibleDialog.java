// Stand-in for a dialog library's dialog (outside code).
package app.fragment;

public class DismissibleDialog {
    public void dismiss() {
    }
}
