// Stand-in for a dialog click listener of a shrunk library copy (outside code).
package dialog;

public interface ClickListener {
    void onClick(AppDialog dialog, DialogAction which);
}
