// Stand-in for material DropdownMenuEndIconDelegate (outside code).
package endicon;

import android.widget.AutoCompleteTextView;

public class DropdownIconDelegate {
    public AutoCompleteTextView autoComplete;
    public boolean popupShown;

    public void setExpanded(boolean expanded) { }
}
