// Stand-in for androidx PagerSnapHelper (outside code, shrunk copy z0.C_2): the item closest to the
// middle of the list is the snapped one.
package z0;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class C_2 {
    public RecyclerView recyclerView;

    /** attachToRecyclerView */
    public void a(RecyclerView view) {
        this.recyclerView = view;
    }

    /** getHorizontalHelper: the axis to measure along; the stand-in list stacks its items vertically. */
    public Boolean e(RecyclerView.LayoutManager layoutManager) {
        return Boolean.TRUE;
    }

    /** getVerticalHelper */
    public Boolean f(RecyclerView.LayoutManager layoutManager) {
        return Boolean.TRUE;
    }

    /** findCenterView: the child whose middle is nearest the middle of the visible area. */
    public static View d(RecyclerView.LayoutManager layoutManager, Boolean vertical) {
        RecyclerView list = layoutManager.recyclerView;
        if (list == null) {
            return null;
        }
        ViewGroup content = list.content;
        int center = vertical ? list.getScrollY() + list.getHeight() / 2 : list.getScrollX() + list.getWidth() / 2;
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            int middle = vertical ? (child.getTop() + child.getBottom()) / 2 : (child.getLeft() + child.getRight()) / 2;
            int distance = Math.abs(middle - center);
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }
}
