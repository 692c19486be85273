// Stand-in for dialog.DialogAction (outside code).
package dialog;

public class DialogAction {
}
