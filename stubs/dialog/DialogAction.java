// Stand-in for a dialog library's action (button) type, as its click listener receives it (outside code).
package dialog;

public class DialogAction {
}
