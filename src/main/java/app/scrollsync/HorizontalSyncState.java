/*
 * Wraps HorizontalScrollView so that touch is handled only when four flags allow it. Each scroll
 * change is forwarded to the ScrollableContent listener. With a listener set, a fling is computed
 * on the shared OverScroller and then replaced by a smooth scroll to the content's snap position.
 * The scroller must be assigned, and a child must exist, before such a fling.
 */
package app.scrollsync;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroll container of a snap scroll view: it reports its scrolls to the content and
 * ends a fling on the content's snap position. Scrolling and touch can be turned off.
 */
public class HorizontalSyncState extends HorizontalScrollView {
	public boolean scrollEnabled;
	public boolean touchEnabled;
	public Runnable pendingTask;
	public long lastScrollTime;
	public OverScroller scroller;
	public int startX;
	public int startY;
	public float downX;
	public float downY;
	public Boolean userInteraction = true;
	public Boolean userScroll = true;
	private ScrollableContent listener;

	public HorizontalSyncState(Context context) {
		super(context);
	}

	public void setScrollViewListener(ScrollableContent listener) {
		this.listener = listener;
	}

	private boolean canTouch() {
		return scrollEnabled && touchEnabled && userInteraction && userScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			// The offset at touch down is later passed to the content as the current position of a
			// fling.
			startX = getScrollX();
		}
		// All four flags must be true; otherwise the container neither intercepts nor scrolls.
		return canTouch() && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return canTouch() && super.onTouchEvent(event);
	}

	@Override
	public void fling(int velocityX) {
		if (listener == null) {
			super.fling(velocityX);
			return;
		}
		// The scroller only computes where the fling would stop, clamped to 0 through child width
		// minus view width; for example, child 3000 and view 1000 allow up to 2000.
		scroller.fling(getScrollX(), 0, velocityX, 0, 0, Math.max(0, getChildAt(0).getWidth() - getWidth()), 0, 0);
		int target;
		try {
			target = listener.findSnapPosition("x", scroller.getFinalX(), velocityX > 0, 0, startX, getWidth());
		} catch (RuntimeException noSnapMarkers) {
			// Any RuntimeException from the content falls back to the normal fling.
			scroller.forceFinished(true);
			super.fling(velocityX);
			return;
		}
		// The computed fling is stopped so that only the smooth scroll to the snap target moves
		// the view.
		scroller.forceFinished(true);
		smoothScrollTo(target, getScrollY());
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
		// Recorded on every scroll change, including programmatic and smooth scrolls.
		lastScrollTime = System.currentTimeMillis();
		if (listener != null) {
			listener.onChildScrolled(this, left, top);
		}
	}
}
