// Stand-in for a material list item listener (outside code).
package callbacks;

import android.view.View;

public interface ViewItemListener {
    void onItem(ViewItem item, View view, boolean selected);
}
