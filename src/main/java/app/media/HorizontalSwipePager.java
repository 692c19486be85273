/*
 * Horizontal pager over the owner's stack names that decides for each gesture whether to swipe
 * pages or leave the touch to the wrapped scroll view. Every event goes to both the scroll view
 * and the pager; while a horizontal swipe runs, or for 500 ms after a release, the scroll view's
 * parents are told not to intercept.
 */
package app.media;

import android.view.MotionEvent;
import android.view.View;

import H0.i_2;

import java.util.ArrayList;

public final class HorizontalSwipePager extends i_2 {
    public EffectLayout pagerView;
    public boolean interactive;
    public boolean recentlyReleased;
    public float downX;
    public float downY;
    public long lastActionTime;
    public boolean swipeAllowed;
    public boolean swiping;
    public final StacksView parent;

    public HorizontalSwipePager(StacksView stacksView, EffectLayout scrollView) {
        super(scrollView.getContext());
        this.pagerView = null;
        this.interactive = true;
        this.swipeAllowed = true;
        this.swiping = false;
        this.downX = 0.0F;
        this.downY = 0.0F;
        this.lastActionTime = System.currentTimeMillis();
        this.recentlyReleased = false;
        this.parent = stacksView;
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Page changes are reported through a listener appended to the inherited list, which is
        // created here if it is still null.
        LayerChangeListener listener = new LayerChangeListener(this, 0);
        this.pagerView = scrollView;
        if (pageChangeListeners == null) {
            pageChangeListeners = new ArrayList();
        }
        pageChangeListeners.add(listener);
    }

    public final boolean isSwipeEnabled() {
        return this.interactive && this.swipeAllowed;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Touch state is updated even for events the pager then lets pass to its children.
        this.onTouchEvent(event);
        return isSwipeEnabled() && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean enabled = this.isSwipeEnabled();
        EffectLayout scrollView = this.pagerView;
        if (!enabled) {
            scrollView.requestDisallowInterceptTouchEvent(false);
            scrollView.onTouchEvent(event);
            return false;
        }

        // Direction is fixed once per gesture: the down point is stored, and the first move with
        // more horizontal than vertical travel starts a swipe, e.g. down at (10,10) and a move to
        // (40,20) gives 30 > 10.
        if (!this.swiping) {
            boolean isMostlyHorizontal = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.downX = event.getX();
                this.downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - this.downX) > Math.abs(event.getY() - this.downY)) {
                isMostlyHorizontal = true;
            }
            this.swiping = isMostlyHorizontal;
        }

        if (this.recentlyReleased && System.currentTimeMillis() - this.lastActionTime > 500L) {
            this.recentlyReleased = false;
        }

        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            // Dragging right on the first page or left on the last cancels both the swipe and the
            // release grace, so nothing blocks interception at an edge.
            if ((this.getCurrentItem() == 0 && this.downX < event.getX()) ||
                    (this.getCurrentItem() == this.parent.stackNames.size() - 1 && event.getX() < this.downX)) {
                this.swiping = false;
                this.recentlyReleased = false;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.recentlyReleased = true;
            this.lastActionTime = System.currentTimeMillis();
            this.swiping = false;
        }

        scrollView.requestDisallowInterceptTouchEvent(this.swiping || this.recentlyReleased);
        scrollView.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
