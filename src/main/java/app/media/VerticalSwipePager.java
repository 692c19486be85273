/*
 * Vertical pager over the owner's stack names that chooses for each gesture between paging and
 * passing the touch to the wrapped scroll view. Events go to both; during a vertical swipe, or for
 * 500 ms after a release, the scroll view's parents are kept from intercepting, so an inner scroll
 * does not steal the drag.
 */
package app.media;

import android.view.MotionEvent;
import android.view.View;

import app.wrapper.TaggedHolder;

import verticalpager.VerticalPager;

public final class VerticalSwipePager extends VerticalPager {
    public EffectLayout pagerView;
    public boolean interactive;
    public boolean recentlyReleased;
    public float downX;
    public float downY;
    public long lastActionTime;
    public boolean swipeAllowed;
    public boolean swiping;
    public final StacksView parent;

    public VerticalSwipePager(StacksView stacksView, EffectLayout scrollView) {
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
        this.pagerView = scrollView;
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Page changes are handled by a holder built around this pager.
        this.setOnPageChangeListener(new TaggedHolder(2, this));

    }

    public final boolean isSwipeEnabled() {
        return this.interactive && this.swipeAllowed;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // The touch logic runs first so state stays current even when the pager does not
        // intercept.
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
        // A swipe starts on the first move with more vertical than horizontal travel, e.g. down at
        // (10,10) and a move to (15,50) gives 40 > 5.
        if (!this.swiping) {
            boolean isMostlyVertical = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.downX = event.getX();
                this.downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - this.downY) > Math.abs(event.getX() - this.downX)) {
                isMostlyVertical = true;
            }
            this.swiping = isMostlyVertical;
        }
        // After 500 ms from the last up event the release grace ends.
        if (this.recentlyReleased && System.currentTimeMillis() - this.lastActionTime > 500L) {
            this.recentlyReleased = false;
        }
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            // On the first page a downward drag, and on the last an upward one, cancels the swipe
            // and the grace, leaving the edge to outer views.
            if ((this.getCurrentItem() == 0 && this.downY < event.getY()) ||
                    (this.getCurrentItem() == this.parent.stackNames.size() - 1 && event.getY() < this.downY)) {
                this.swiping = false;
                this.recentlyReleased = false;
            }
        }

        // Releasing ends the swipe and starts the grace period measured from now.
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
