// Stand-in for androidx LinearLayoutManager (outside code): its orientation, 0 horizontal or 1
// vertical; e and f tell whether it scrolls horizontally and vertically.
package androidx.recyclerview.widget;

import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public boolean e() {
        return orientation == 0;
    }

    public boolean f() {
        return orientation == 1;
    }

    /** findFirstVisibleItemPosition */
    public int U0() {
        View first = firstVisibleChild();
        return first == null ? RecyclerView.NO_POSITION : M(first);
    }
}
