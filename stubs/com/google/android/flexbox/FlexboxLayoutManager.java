// Stand-in for Flexbox's FlexboxLayoutManager (outside code): items in lines that wrap. The
// orientation is the flex direction (0 row, 2 column), state the wrap mode, the span count the
// alignment of items in a line; e and f tell whether it scrolls horizontally and vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    public int orientation;
    public int state;
    public int spanCount;
    public boolean wraps;

    public FlexboxLayoutManager(Context context) {
    }

    public void setOrientation(int direction) {
        orientation = direction;
    }

    /** Lets items wrap onto new lines. */
    public void configure() {
        wraps = true;
    }

    /** Applies the alignment state to the laid-out lines. */
    public void applyState() {
        requestLayout();
    }

    public void setSpanCount(int count) {
        spanCount = count;
    }

    public boolean e() {
        return orientation >= 2;
    }

    public boolean f() {
        return orientation < 2;
    }

    /** getChildCount */
    public int w() {
        return childCount();
    }

    /** findOneVisibleChild over children [from, to) */
    public View T0(int from, int to, boolean completelyVisible) {
        View first = firstVisibleChild();
        return first;
    }
}
