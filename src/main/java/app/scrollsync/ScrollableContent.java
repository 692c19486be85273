package app.scrollsync;

import android.widget.FrameLayout;

/** The content of the scroll containers: told of their scrolls, asked for snap positions. */
public interface ScrollableContent {
	/** Puts the stored offset back into the containers. */
	void restoreContentOffset();

	void onChildScrolled(FrameLayout scrolledView, int scrollX, int scrollY);

	/** The position a fling towards target on the axis ("x" or "y", index 0 or 1) snaps to. */
	int findSnapPosition(String axis, int target, boolean forward, int axisIndex, int current, int pageSize);
}
