// Stand-in for androidx RecyclerView (outside code): a vertical scroll view that lays out one view
// holder per adapter position.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import z0.G_2;
import z0.c0_2;

public class RecyclerView extends ScrollView {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;

    public final LinearLayout content;
    public G_2 adapter;
    public LayoutManager C;
    public int scrollState = SCROLL_STATE_IDLE;
    /** isLayoutSuppressed */
    public boolean M;
    /** The scroll listeners (z0.OnScrollListener). */
    public final java.util.ArrayList x0 = new java.util.ArrayList();

    /** addOnScrollListener */
    public void k(z0.OnScrollListener listener) {
        x0.add(listener);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // Only onScrolled is dispatched, unlike the library, which also reports scroll state
        // changes to these listeners.
        for (Object listener : new java.util.ArrayList(x0)) {
            ((z0.OnScrollListener) listener).onScrolled(this, left - oldLeft, top - oldTop);
        }
    }

    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return super.computeHorizontalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    /** The list's exact height while it measures, or 0. */
    int listHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        listHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context) {
            @Override
            protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
                // An item of MATCH_PARENT height fills the list's height, as one slot of the list.
                boolean fills = child.getLayoutParams().height == LayoutParams.MATCH_PARENT && listHeight > 0;
                super.measureChildWithMargins(child, widthSpec, widthUsed, fills ? MeasureSpec.makeMeasureSpec(listHeight, MeasureSpec.EXACTLY) : heightSpec, fills ? 0 : heightUsed);
            }
        };
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setFillViewport(true);
    }

    public void setAdapter(G_2 adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        content.removeAllViews();
        if (adapter != null) {
            adapter.recyclerViews.add(this);
            onDataChanged();
        }
    }

    public G_2 getAdapter() {
        return adapter;
    }

    public LayoutManager getLayoutManager() {
        return C;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        C = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
    }

    /**
     * Ignored in this stub, unlike the library, where a fixed size lets item changes skip a full
     * relayout.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    /**
     * Ignored, as this stub caches and recycles no views.
     */
    public void setItemViewCacheSize(int size) {
    }

    public int getScrollState() {
        return scrollState;
    }

    /** Binds every position again, making holders for new positions and dropping extra ones. */
    public void onDataChanged() {
        if (adapter == null) {
            return;
        }
        // Each change rebinds every position, with one view per position, unlike the library,
        // which binds only the items on screen and recycles views.
        int count = adapter.a();
        while (content.getChildCount() > count) {
            content.removeViewAt(content.getChildCount() - 1);
        }
        for (int position = 0; position < count; position++) {
            c0_2 holder;
            if (position < content.getChildCount()) {
                holder = M(content.getChildAt(position));
            } else {
                holder = adapter.e(content, 0);
                holder.itemView.setTag(c0_2.TAG_KEY, holder);
                content.addView(holder.itemView);
            }
            holder.position = position;
            holder.G = this;
            adapter.d(holder, position);
        }
    }

    /** getAbsoluteAdapterPosition of a holder of this list */
    public int J(c0_2 holder) {
        return holder.position;
    }

    /** getChildViewHolder */
    public static c0_2 M(View view) {
        return view != null ? (c0_2) view.getTag(c0_2.TAG_KEY) : null;
    }

    /** scrollToPosition */
    public void g0(int position) {
        // A position without a view is ignored, and the jump goes straight to ScrollView rather
        // than through the layout manager.
        if (position >= 0 && position < content.getChildCount()) {
            scrollTo(0, content.getChildAt(position).getTop());
        }
    }

    public static class LayoutManager {
        public RecyclerView recyclerView;

        /** canScrollHorizontally */
        public boolean e() {
            return false;
        }

        /** canScrollVertically */
        public boolean f() {
            return false;
        }

        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, android.graphics.Rect rect, boolean immediate) {
            return requestChildRectangleOnScreen(parent, child, rect, immediate, false);
        }

        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, android.graphics.Rect rect, boolean immediate, boolean focusedChildVisible) {
            // Always false and never scrolls, unlike the library's default, which scrolls the
            // parent to bring the rectangle into view.
            return false;
        }

        public int childCount() {
            return recyclerView != null ? recyclerView.content.getChildCount() : 0;
        }

        /** The first item view whose bottom is below the top of the visible area. */
        public View firstVisibleChild() {
            if (recyclerView == null) {
                return null;
            }
            for (int index = 0; index < recyclerView.content.getChildCount(); index++) {
                View child = recyclerView.content.getChildAt(index);
                if (child.getBottom() > recyclerView.getScrollY()) {
                    return child;
                }
            }
            return null;
        }

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        /** startSmoothScroll: scrolls to the scroller's target position. */
        public void I0(app.scroll.BaseSmoothScroller scroller) {
            if (recyclerView != null) {
                H0(recyclerView, scroller.a);
            }
        }

        /** smoothScrollToPosition */
        public void H0(RecyclerView view, int position) {
            if (position >= 0 && position < view.content.getChildCount()) {
                view.smoothScrollTo(0, view.content.getChildAt(position).getTop());
            }
        }

        /** getPosition */
        public static int M(View view) {
            c0_2 holder = RecyclerView.M(view);
            return holder != null ? holder.position : NO_POSITION;
        }
    }
}
