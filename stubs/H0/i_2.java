// Stand-in for androidx ViewPager (outside code): pages side by side, one page per width, the current
// page and its neighbours kept alive; a horizontal drag scrolls and settles on the nearest page.
package H0;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class i_2 extends ViewGroup {
    public a_2 adapter;
    public int currentItem;
    public int scrollState;
    public ArrayList pageChangeListeners;
    public final SparseArray<Object> items = new SparseArray<>();
    public final int touchSlop;
    public float downX;
    public float lastX;
    public boolean dragging;
    /** mPopulatePending */
    public boolean populatePending;
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public i_2(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Called once a new adapter is in place, with its first page shown. */
    public void resetPage() {
    }

    /** canScroll: whether view, or a child under (x, y), scrolls horizontally by dx first. */
    public boolean hitTestScrollable(int dx, int x, int y, View view, boolean checkView) {
        // Always false in this stub, so a drag past the slop is taken even over a child that could
        // scroll itself. ViewPager's canScroll instead walks the children under the point and asks
        // each whether it scrolls by dx.
        return false;
    }

    public a_2 getAdapter() {
        return this.adapter;
    }

    public void setAdapter(a_2 adapter) {
        if (this.adapter != null) {
            this.adapter.observable.unregisterObserver(this.observer);
            for (int i = 0; i < this.items.size(); i++) {
                this.adapter.a(this.items.keyAt(i), this, this.items.valueAt(i));
            }
            this.items.clear();
        }
        this.adapter = adapter;
        this.currentItem = 0;
        if (adapter != null) {
            adapter.observable.registerObserver(this.observer);
        }
        populate();
        resetPage();
    }

    public void addOnPageChangeListener(f_2 listener) {
        if (this.pageChangeListeners == null) {
            this.pageChangeListeners = new ArrayList();
        }
        this.pageChangeListeners.add(listener);
    }

    /** setCurrentItemInternal */
    public void setCurrentPage(int item, int velocity, boolean smoothScroll, boolean always) {
        // The velocity and always arguments are ignored here and the call goes straight to
        // setCurrentItem. ViewPager uses the velocity to time the smooth scroll.
        setCurrentItem(item, smoothScroll);
    }

    public int getCurrentItem() {
        return this.currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = this.adapter == null ? 0 : this.adapter.c();
        if (count == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, count - 1));
        boolean changed = item != this.currentItem;
        this.currentItem = item;
        populate();
        // The stub jumps to the page at once whatever smoothScroll says, where ViewPager animates
        // the move when smoothScroll is true.
        scrollTo(item * getWidth(), 0);
        if (changed) {
            for (Object listener : listeners()) {
                ((f_2) listener).b(item);
            }
        }
        setScrollState(0);
    }

    public final ArrayList listeners() {
        return this.pageChangeListeners == null ? new ArrayList() : new ArrayList(this.pageChangeListeners);
    }

    public final void setScrollState(int state) {
        if (this.scrollState == state) {
            return;
        }
        this.scrollState = state;
        for (Object listener : listeners()) {
            ((f_2) listener).a(state);
        }
    }

    /** Keeps the current page and its neighbours, destroying the others. */
    public void populate() {
        if (this.adapter == null) {
            return;
        }
        int count = this.adapter.c();
        if (this.currentItem >= count) {
            this.currentItem = Math.max(0, count - 1);
        }
        for (int i = this.items.size() - 1; i >= 0; i--) {
            int position = this.items.keyAt(i);
            if (position >= count || Math.abs(position - this.currentItem) > 1) {
                this.adapter.a(position, this, this.items.valueAt(i));
                this.items.removeAt(i);
            }
        }
        for (int position = Math.max(0, this.currentItem - 1); position <= Math.min(count - 1, this.currentItem + 1); position++) {
            if (this.items.get(position) == null) {
                this.items.put(position, this.adapter.d(this, position));
            }
        }
        requestLayout();
    }

    public final int positionOf(View child) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.adapter != null && this.adapter.e(child, this.items.valueAt(i))) {
                return this.items.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position >= 0) {
                child.layout(position * width, 0, (position + 1) * width, b - t);
            }
        }
        if (!this.dragging) {
            scrollTo(this.currentItem * width, 0);
        }
    }

    /** Whether a page lies that way, so that a pager around this one leaves it the drag. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        int count = this.adapter == null ? 0 : this.adapter.c();
        return direction < 0 ? getScrollX() > 0 : direction > 0 && getScrollX() < (count - 1) * getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = this.lastX = event.getX();
                this.dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - this.downX) > this.touchSlop
                        && !hitTestScrollable((int) (event.getX() - this.lastX), (int) event.getX(), (int) event.getY(), this, false)) {
                    this.dragging = true;
                    this.lastX = event.getX();
                    setScrollState(1);
                }
                return this.dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth();
        if (this.adapter == null || width == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = this.lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!this.dragging && Math.abs(event.getX() - this.downX) > this.touchSlop) {
                    this.dragging = true;
                    setScrollState(1);
                }
                if (this.dragging) {
                    int max = Math.max(0, (this.adapter.c() - 1) * width);
                    int x = (int) Math.max(0, Math.min(getScrollX() + this.lastX - event.getX(), max));
                    this.lastX = event.getX();
                    scrollTo(x, 0);
                    for (Object listener : listeners()) {
                        ((f_2) listener).c(x / width, (x % width) / (float) width);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (this.dragging) {
                    this.dragging = false;
                    setScrollState(2);
                    // The stub settles on the nearest page by rounding the scroll offset: scrollX
                    // 650 on width 400 gives 1.625, which rounds to page 2. ViewPager also weighs
                    // the fling velocity and the distance dragged.
                    setCurrentItem(Math.round(getScrollX() / (float) width), true);
                }
                return true;
            }
            default:
                return true;
        }
    }
}
