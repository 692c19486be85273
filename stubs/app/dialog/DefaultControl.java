// Stand-in for material-dialogs' dialog builder settings (app.dialog.DefaultControl, outside code).
package app.dialog;

public class DefaultControl {
    public int tintColor;
}
