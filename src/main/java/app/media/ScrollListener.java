/*
 * Scroll listener whose kind selects one of two behaviours. Kind 0 targets a scroll panel: each
 * scroll delta is added to the owner's pending totals, which become the owner's scroll position
 * before a progress sync, and the owner's syncing flag is cleared once scrolling stops. Any other
 * kind targets a fast scroller: it recomputes the scroller's vertical and horizontal values from
 * the recycler view's offsets and ranges.
 */
package app.media;

import androidx.recyclerview.widget.RecyclerView;

import z0.FastScroller;
import z0.OnScrollListener;

public final class ScrollListener extends OnScrollListener {
    public final int kind;
    public final Object target;

    public ScrollListener(int i, Object obj) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        switch (this.kind) {
            case 0:
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so syncing is cleared only when
                // scrolling comes to rest.
                if (i == 0) {
                    ScrollPanel scrollPanel = (ScrollPanel) this.target;
                    scrollPanel.owner.getSyncable().syncing = false;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        int i4 = this.kind;
        Object obj = this.target;
        switch (i4) {
            case 0:
                PagedListView playerHostView = ((ScrollPanel) obj).owner;
                // Accumulate the scroll deltas and apply them as the host's scroll position
                int i3 = playerHostView.pendingScrollX += i;
                int i5 = playerHostView.pendingScrollY + i2;
                playerHostView.pendingScrollY = i5;
                playerHostView.scrollX = i3;
                playerHostView.scrollY = i5;
                playerHostView.syncProgress(true, false);
                return;
            default:
                int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                FastScroller fastScroller = (FastScroller) obj;
                int computeVerticalScrollRange = fastScroller.s.computeVerticalScrollRange();
                int i6 = fastScroller.r;
                // Each direction's flag is set only when its range exceeds r (vertically) or q
                // (horizontally), and that field is at least a. The calculations below run only
                // for flags that are set.
                fastScroller.t = computeVerticalScrollRange - i6 > 0 && i6 >= fastScroller.a;
                int computeHorizontalScrollRange = fastScroller.s.computeHorizontalScrollRange();
                int i7 = fastScroller.q;
                fastScroller.u = computeHorizontalScrollRange - i7 > 0 && i7 >= fastScroller.a;
                boolean z = fastScroller.t;
                if (z || fastScroller.u) {
                    if (z) {
                        float f = (float) i6;
                        // Example: r = 100, offset 50 and range 400 give l = (50 + 50) × 100 / 400
                        // = 25 and k = min(100, 10000 / 400) = 25.
                        fastScroller.l = (int) ((((f / 2.0f) + ((float) computeVerticalScrollOffset)) * f) / ((float) computeVerticalScrollRange));
                        fastScroller.k = Math.min(i6, (i6 * i6) / computeVerticalScrollRange);
                    }
                    if (fastScroller.u) {
                        float f2 = (float) i7;
                        fastScroller.o = (int) ((((f2 / 2.0f) + ((float) computeHorizontalScrollOffset)) * f2) / ((float) computeHorizontalScrollRange));
                        fastScroller.n = Math.min(i7, (i7 * i7) / computeHorizontalScrollRange);
                    }
                    int i8 = fastScroller.v;
                    // With a flag set, g(1) is called only while v is 0 or 1. With neither flag
                    // set, g(0) is called unless v is already 0.
                    if (i8 == 0 || i8 == 1) {
                        fastScroller.g(1);
                        return;
                    }
                    return;
                } else if (fastScroller.v != 0) {
                    fastScroller.g(0);
                    return;
                } else {
                    return;
                }
        }
    }
}
