/*
 * LinearLayoutManager that refuses every request to bring a child rectangle on screen, so focus
 * changes inside a child never scroll the list.
 */
package app.worlds;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class FixedLayoutManager extends LinearLayoutManager {

    public FixedLayoutManager(int oriention) {
        super(oriention);
    }

    /**
     * Returning false reports that no scroll was done. Both overloads are overridden so neither
     * path can scroll.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        return false;
    }

}
