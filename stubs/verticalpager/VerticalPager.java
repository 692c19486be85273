// Stand-in for the vertical pager library's pager (verticalpager.VerticalPager, outside code): its
// child views are pages one above the other, one page per height; a vertical drag scrolls and
// settles on the nearest page.
package verticalpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays out each child one full height below the last and keeps the scroll so the current page
 * fills the view. setCurrentPage clamps the index to the pages that both the adapter and the
 * children hold. It tells the listener only when the index changes, then jumps or animates through
 * the Scroller, which computeScroll steps. A drag starts once movement passes the touch slop and
 * scrolls between zero and the last page's top. On release it settles on the nearest page: scrollY
 * 1500 at height 1000 rounds to page 2.
 */
public class VerticalPager extends ViewGroup {
    public VerticalPagerAdapter adapter;
    public int currentItem;
    private int pages;
    public boolean populatePending;
    public OnLayerChangeListener pageChangeListener;
    private final int touchSlop;
    private final Scroller scroller;
    private float downY;
    private float lastY;
    private boolean dragging;

    public VerticalPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public VerticalPagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(VerticalPagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        adapter.observable.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                populate();
            }
        });
        populate();
    }

    /** Makes the pages the adapter has and this pager not yet, in order. */
    private void populate() {
        for (int position = pages; position < adapter.getCount(); position++) {
            adapter.instantiateItem(this, position);
        }
        pages = Math.max(pages, adapter.getCount());
        requestLayout();
    }

    public void setOnPageChangeListener(OnLayerChangeListener listener) {
        pageChangeListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int pageCount() {
        return adapter != null ? Math.min(adapter.getCount(), getChildCount()) : getChildCount();
    }

    /** Shows a page, scrolling to it when smooth. */
    public void setCurrentPage(int item, int velocity, boolean smoothScroll, boolean always) {
        int count = pageCount();
        if (count == 0) {
            return;
        }
        int previous = currentItem;
        currentItem = Math.max(0, Math.min(item, count - 1));
        if (currentItem != previous && pageChangeListener != null) {
            pageChangeListener.setLayer(currentItem);
        }
        int target = currentItem * getHeight();
        scroller.forceFinished(true);
        if (smoothScroll) {
            scroller.startScroll(0, getScrollY(), 0, target - getScrollY());
            postInvalidateOnAnimation();
        } else {
            scrollTo(0, target);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        if (!dragging && scroller.isFinished()) {
            scrollTo(0, currentItem * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = event.getY();
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight();
        if (height == 0 || pageCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int max = Math.max(0, (pageCount() - 1) * height);
                    scrollTo(0, (int) Math.max(0, Math.min(getScrollY() + lastY - event.getY(), max)));
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setCurrentPage(Math.round(getScrollY() / (float) height), 0, true, false);
                }
                return true;
            default:
                return true;
        }
    }
}
