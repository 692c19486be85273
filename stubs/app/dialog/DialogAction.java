// Stand-in for material-dialogs' DialogAction (app.dialog.DialogAction, outside code).
package app.dialog;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
