// Stand-in for a pager library's focus request (app.focus.FocusHolder, outside code): holder is
// the page whose view takes the focus.
package app.focus;

public class FocusHolder {
    public Object holder;
}
