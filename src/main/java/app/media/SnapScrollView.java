/*
 * A scrollable container whose content offset is driven by separate horizontal and vertical scroll
 * views and reported as percentages through getSyncable(). Each scroll passes through
 * onChildScrolled, which fires MARKER script events for markers crossed, activates or deactivates
 * children inside the visible window from computeVisibleRect, and pushes sync values.
 * applySyncValue runs the other way and turns a percentage or marker index back into an offset.
 * Offsets are kept per proxy id in the static savedOffsets map: initialize restores them and clear
 * writes them back. animateToOffset pulls requested offsets onto snap markers and animates there.
 */
package app.media;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import animation.ProxyResult;
import animation.MapOverlay;
import app.bridge.AppHelper;
import app.render.RenderPriority;
import app.render.ViewNode;
import app.scrollsync.HorizontalSyncState;
import app.scrollsync.ScrollableContent;
import app.scrollsync.VerticalSyncState;
import app.tiles.TileTask;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ScriptEventSender;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class SnapScrollView extends StackPlayer implements ScrollableContent {

	/**
	 * Maps a proxy id to a two-element list [x, y]. initialize creates or reads it, and clear
	 * updates the same list in place.
	 */
	public static HashMap savedOffsets;
	public int scrollMode;
	public VerticalSyncState verticalScrollView;
	public HorizontalSyncState horizontalScrollView;
	/**
	 * Number of screens to load around the offset when scrolling counts as disabled. It is 1 by
	 * default and 4 on a legacy VM.
	 */
	public int preloadRange;
	public BoundedGestureView contentFrame;
	/**
	 * Id of the last marker fired. It stops the same marker firing again while the offset still
	 * sits on it, and is reset on deactivate and detach.
	 */
	public String lastMarkerId;

	public boolean enabledFlag;
	/**
	 * When true, onChildScrolled still syncs progress but with notify set to false.
	 */
	public boolean skipSyncOnLayout;

	/**
	 * Content [width, height]. Null or empty means no fixed size, so nothing is clamped or synced.
	 */
	public java.util.ArrayList contentSize;

	static {
		savedOffsets = new HashMap();
	}
	public int scrollYOffset;

	public int scrollXOffset;

	/**
	 * Set by findSnapPosition and read by animateToOffset to choose the fixed snap duration.
	 */
	public boolean hasSnapX;

	public boolean hasSnapY;

	public LazyWidget worldView;

	/**
	 * Each entry is [name, value], where the value's first two numbers are the marker's x and y.
	 * All three lists hold the same entries, each sorted by a different SortComparator mode.
	 */
	public java.util.ArrayList markersByX;

	public java.util.ArrayList markersByY;

	public java.util.ArrayList markersByRatio;

	/**
	 * Maps "x" or "y" to entries whose second element is a map with a "data" coordinate list.
	 * While null, animateToOffset does nothing and returns true.
	 */
	public java.util.Map snapMarkers;

	public SnapScrollView(Context context, final int mode) {
		super(context);
		this.verticalScrollView = null;
		this.horizontalScrollView = null;
		this.preloadRange = 1;
		this.scrollMode = 0;
		this.contentFrame = null;
		this.lastMarkerId = null;
		this.enabledFlag = true;
		this.skipSyncOnLayout = false;
		this.contentSize = null;
		this.scrollYOffset = 0;
		this.scrollXOffset = 0;
		this.hasSnapX = false;
		this.hasSnapY = false;
		this.worldView = null;
		this.markersByX = new ArrayList();
		this.markersByY = new ArrayList();
		this.markersByRatio = new ArrayList();
		this.snapMarkers = null;
		if (AppHelper.isLegacyVm()) {
			final SnapScrollView self = this;
			self.preloadRange = 4;
		}
		// The setup task runs at once on the main thread, or is posted to it otherwise, so view
		// setup always happens on the UI thread.
		ViewSetupTask viewSetupTask = new ViewSetupTask(this, mode, context);
		if (Thread.currentThread() == Looper.getMainLooper().getThread())
			viewSetupTask.run();
		else
			this.post(viewSetupTask);
	}

	// Adds a view to this container itself, bypassing the content frame.
	public static void attachDirectChild(SnapScrollView scrollView, View view) {
		scrollView.superAddView(view, -1);
	}

	// Adds a view to this container itself, bypassing the content frame.
	public static void attachDirectView(SnapScrollView scrollView, View view) {
		scrollView.superAddView(view, -1);
	}

	@Override
	public final void restoreContentOffset() {
		applyDefaultOffset();
	}

	@Override
	public final void addGestureListener(String name, ScriptEventSender sender) {
		final EffectLayout layout = this.contentFrame;
		if (layout != null) {
			layout.addGestureListener(name, sender);
		}
	}

	/**
	 * offset is [x, y]. An axis with no scroll view gets start and target 0, so the animation
	 * leaves it still. The caller sets the duration and starts the returned sequence.
	 */
	public final MapOverlay buildOffsetAnimation(java.util.ArrayList offset) {
		final SnapScrollView self = this;
		final View horizontal = self.horizontalScrollView;
		boolean hasHorizontal;
		if (horizontal != null) {
			hasHorizontal = true;
		} else {
			hasHorizontal = false;
		}
		int startX;
		int targetX;
		if (hasHorizontal) {
			startX = horizontal.getScrollX();
			targetX = ((Number) offset.get(0)).intValue();
		} else {
			startX = 0;
			targetX = 0;
		}
		final View vertical = self.verticalScrollView;
		boolean hasVertical;
		if (vertical != null) {
			hasVertical = true;
		} else {
			hasVertical = false;
		}
		int targetY;
		int startY;
		if (hasVertical) {
			startY = vertical.getScrollY();
			targetY = ((Number) offset.get(1)).intValue();
		} else {
			startY = 0;
			targetY = 0;
		}
		MapOverlay sequence = new MapOverlay(this, "animateDefaultContentOffset");
		sequence.updateListeners.add(new ScrollAnimation(this, hasVertical, startY, targetY, hasHorizontal, startX, targetX));
		return sequence;
	}

	@Override
	public final void deactivate() {
		super.deactivate();
		this.lastMarkerId = null;
	}

	// Returns the content area around the current offset, widened by the given number of screens.
	public final Rect computeVisibleRect(int range) {
		// Example with offset (100,200), a 400x800 view and range 3: extra is 2, so left is -300,
		// top is -600, and the size is 1200x2400. Clamping gives (0,0), and content [1000,3000]
		// cuts the width to 1000, so the result is Rect(0,0,1000,2400).
		float left = this.scrollXOffset;
		float top = this.scrollYOffset;
		float width = getCurrentWidth();
		float height = getCurrentHeight();
		if (range > 1) {
			float extra = range - 1;
			left -= width * extra / 2.0F;
			top -= extra * height / 2.0F;
			float scale = range;
			width *= scale;
			height *= scale;
		}
		float clampedLeft = Math.max(left, 0.0F);
		float clampedTop = Math.max(top, 0.0F);
		boolean hasContentSize = this.contentSize != null && this.contentSize.size() > 0;
		float clampedWidth = hasContentSize ? Math.min(width, ((Number) this.contentSize.get(0)).intValue()) : width;
		float clampedHeight = hasContentSize ? Math.min(height, ((Number) this.contentSize.get(1)).intValue()) : height;
		int leftEdge;
		int topEdge;
		Point topLeft = new Point(leftEdge = (int) clampedLeft, topEdge = (int) clampedTop);
		int rightEdge;
		Point topRight = new Point(rightEdge = (int) (clampedWidth + clampedLeft), topEdge);
		int bottomEdge;
		Point bottomLeft = new Point(leftEdge, bottomEdge = (int) (clampedHeight + clampedTop));
		Point bottomRight = new Point(rightEdge, bottomEdge);
		return new Rect(Math.min(Math.min(topLeft.x, topRight.x), Math.min(bottomLeft.x, bottomRight.x)),
				Math.min(Math.min(topLeft.y, topRight.y), Math.min(bottomLeft.y, bottomRight.y)),
				Math.max(Math.max(topLeft.x, topRight.x), Math.max(bottomLeft.x, bottomRight.x)),
				Math.max(Math.max(topLeft.y, topRight.y), Math.max(bottomLeft.y, bottomRight.y)));
	}

	@Override
	public final void onAttach(final java.util.Map properties) {
		super.onAttach(properties);
		final int childCount = this.contentFrame.getChildCount();
		for (int viewIndex = 0; viewIndex < childCount; viewIndex++) {
			View childView = this.contentFrame.getChildAt(viewIndex);
			if ((childView instanceof BaseCropView)) {
				((BaseCropView) childView).activate();
			}
		}
		// Restoring the offset first lets the marker check below compare against the restored
		// position.
		applyDefaultOffset();
		final int markerCount = this.markersByX.size();
		for (int markerIndex = 0; markerIndex < markerCount; markerIndex++) {
			// Integer division happens before the float conversion. With 4 markers, index 1 gives
			// 100/3 = 33, not 33.3.
			float ratioValue = markerCount > 1 ? markerIndex * 100 / (markerCount - 1) : 0.0F;
			ArrayList markerData = (ArrayList) this.markersByX.get(markerIndex);
			// Fires only when the offset lands exactly on the marker's x and y, and only if it was
			// not the last marker fired.
			if (!markerData.get(0).equals(this.lastMarkerId)
					&& this.scrollXOffset == ((Number) ((ArrayList) markerData.get(1)).get(0)).intValue()
					&& this.scrollYOffset == ((Number) ((ArrayList) markerData.get(1)).get(1)).intValue()) {
				ScriptBridge manager = this.manager;
				String script = "window.core.triggerEvent('" + this.proxyId + "', 'MARKER', ['" + markerData.get(0) + "'])";
				ViewProxyManager proxyManager = (ViewProxyManager) manager;
				proxyManager.evaluateScript(script, null);
				this.getSyncable().update("markers", ratioValue, true, false);
				this.lastMarkerId = ((String) markerData.get(0));
				this.syncProgress(true, false);
			}
		}
	}

	@Override
	public final void onDetach() {
		this.attached = false;
		this.lastMarkerId = null;
	}

	/**
	 * If this view doesn't handle the tap, it is offered to each EffectLayout ancestor in turn
	 * until one accepts it. This method still returns false in that case.
	 */
	@Override
	public final boolean onDoubleTap(MotionEvent event) {
		final boolean handled = super.onDoubleTap(event);
		if (!handled) {
			for (ViewParent parent = this.getParent(); parent != null; parent = parent.getParent()) {
				if ((parent instanceof EffectLayout)) {
					final EffectLayout layout = ((EffectLayout) parent);
					if (layout.onDoubleTap(event)) {
						break;
					}
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		boolean handled = false;
		// A fling with a missing start or end event is neither handled nor passed up.
		if ((start == null) || (end == null)) {
			return handled;
		} else {
			handled = super.onFling(start, end, velocityX, velocityY);
			if (!handled) {
				for (ViewParent parent = this.getParent(); parent != null; parent = parent.getParent()) {
					if ((parent instanceof EffectLayout)) {
						final EffectLayout layout = ((EffectLayout) parent);
						if (layout.onFling(start, end, velocityX, velocityY)) {
							break;
						}
					}
				}
				return false;
			}
			return true;
		}
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		boolean handled = super.onSingleTapConfirmed(event);
		if (!handled) {
			for (ViewParent parent = this.getParent(); parent != null; parent = parent.getParent()) {
				if ((parent instanceof EffectLayout)) {
					final EffectLayout layout = ((EffectLayout) parent);
					if (layout.onSingleTapConfirmed(event)) {
						break;
					}
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		boolean handled = super.onSingleTapUp(event);
		if (!handled) {
			for (ViewParent parent = this.getParent(); parent != null; parent = parent.getParent()) {
				if ((parent instanceof EffectLayout)) {
					final EffectLayout layout = ((EffectLayout) parent);
					if (layout.onSingleTapUp(event)) {
						break;
					}
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final void onPause() {
		// Only hides: it deactivates children outside the window and never activates any.
		this.updateChildVisibility(false, true);
	}

	@Override
	public final void removeGestureListener(String name) {
		final EffectLayout layout = this.contentFrame;
		if (layout != null) {
			layout.removeGestureListener(name);
		}
	}

	public final void onChildScrolled(FrameLayout scrolledView, final int scrollX, final int scrollY) {
		// notifyMarkers runs before the field is updated because it reads the old offset to find
		// the direction and the range crossed.
		if (scrolledView == this.horizontalScrollView) {
			this.notifyMarkers(scrollX, this.scrollYOffset);
			this.scrollXOffset = scrollX;
		} else {
			this.notifyMarkers(this.scrollXOffset, scrollY);
			this.scrollYOffset = scrollY;
		}
		this.updateChildVisibility(true, this.isScrollEnabled());
		boolean skipSync = this.skipSyncOnLayout;
		this.syncProgress(!skipSync, false);
	}

	@Override
	public final void clear() {
		// The id list is updated in place, so a later initialize with the same id restores this
		// position.
		this.deactivate();
		final java.util.ArrayList saved = ((java.util.ArrayList) savedOffsets.get(this.proxyId));
		if (saved != null) {
			saved.set(0, this.scrollXOffset);
			saved.set(1, this.scrollYOffset);
		}
	}

	@Override
	public final boolean syncProgress(boolean notify, boolean force) {
		boolean synced = false;
		if ((this.contentSize != null) && (this.contentSize.size() > 0)) {
			final int contentWidth = ((Number) this.contentSize.get(0)).intValue();
			final int contentHeight = ((Number) this.contentSize.get(1)).intValue();
			int width = this.getWidth();
			final int height = this.getHeight();
			// Percent is offset*100/(content - view). For example, width 1000, view 400 and offset
			// 300 give 300*100/600 = 50. An axis whose content is no larger than the view is
			// skipped.
			int scrollRangeX = contentWidth - width;
			if (scrollRangeX > 0) {
				final boolean syncedX = this.getSyncable().update("x",
						(float) (this.scrollXOffset * 100) / scrollRangeX, notify, force);
				if (syncedX) {
					synced = true;
				}
			}
			int scrollRangeY = contentHeight - height;
			if (scrollRangeY > 0) {
				final boolean syncedY = this.getSyncable().update("y",
						(float) (this.scrollYOffset * 100) / scrollRangeY, notify, force);
				if (syncedY) {
					synced = true;
				}
			}
		}
		// True if either axis update reported a change.
		return synced;
	}

	@Override
	public final void addView(View view, int index) {
		BoundedGestureView layout = this.contentFrame;
		// Regular children go into contentFrame, and the static attach helpers use superAddView to
		// reach this container directly.
		layout.addView(view, index);
	}

	/**
	 * -1 on an axis keeps that axis at its scroll view's current position. Returns false when an
	 * animation was started and true otherwise.
	 */
	public final boolean animateToOffset(int targetX, int targetY) {
		if (this.snapMarkers != null) {
			boolean snapped;
			this.hasSnapX = false;
			this.hasSnapY = false;
			int scrollX;
			if (targetX == -1) {
				scrollX = 0;
				if (this.horizontalScrollView != null) {
					scrollX = this.horizontalScrollView.getScrollX();
				}
			} else {
				final int currentX = this.scrollXOffset;
				scrollX = this.findSnapPosition("x", targetX, targetX - currentX > 0, 0, currentX, this.getWidth());
			}
			int scrollY;
			if (targetY == -1) {
				if (this.verticalScrollView != null) {
					scrollY = this.verticalScrollView.getScrollY();
				} else {
					scrollY = 0;
				}
			} else {
				final int currentY = this.scrollYOffset;
				scrollY = this.findSnapPosition("y", targetY, targetY - currentY > 0, 1, currentY, this.getHeight());
			}
			if (!this.hasSnapX && !this.hasSnapY) {
				snapped = false;
			} else {
				snapped = true;
			}
			if (snapped || ((targetX != scrollX) || (targetY != scrollY))) {
				// About 0.4 ms per pixel on the axis that moves furthest, so 500 px gives 200 ms.
				// A snap always uses a fixed 200 ms.
				int duration = (int) Math.max(Math.abs(scrollX - this.scrollXOffset) * 0.4D,
						Math.abs(scrollY - this.scrollYOffset) * 0.4D);
				final java.util.ArrayList offset = new ArrayList();
				offset.add(Integer.valueOf(scrollX));
				offset.add(Integer.valueOf(scrollY));
				final MapOverlay sequence = this.buildOffsetAnimation(offset);
				final ProxyResult runner = new ProxyResult();
				runner.addAnimation(sequence);
				final ValueAnimator animator = runner.getValueAnimator();
				animator.setDuration(snapped ? 200L : duration);
				animator.setInterpolator(new DecelerateInterpolator());
				runner.prepare();
				runner.start();
				return false;
			}
		}
		return true;
	}

	public final void applyDefaultOffset() {
		// A zero offset is left to the scroll views' default position, and nothing is pushed.
		if ((this.scrollYOffset != 0) || (this.scrollXOffset != 0)) {
			java.util.ArrayList offset = new ArrayList();
			offset.add(Integer.valueOf(this.scrollXOffset));
			offset.add(Integer.valueOf(this.scrollYOffset));
			this.setDefaultContentOffset(offset);
		}
	}

	@Override
	public final boolean canAddChild(ViewNode node) {
		final boolean scrollEnabled = this.isScrollEnabled();
		int range = 1;
		Rect visibleRect;
		if (!scrollEnabled) {
			// When scrolling counts as disabled, children up to preloadRange screens away are
			// accepted.
			range = this.preloadRange;
		}
		visibleRect = this.computeVisibleRect(range);
		return this.isViewVisible(node, visibleRect);
	}

	// Returns the first snap marker in the scroll direction, unless the target lies a full page before it.
	public final int findSnapPosition(String axis, int target, boolean forward, int axisIndex, int current, int pageSize) {
		// Only the first entry past current in the loop's direction is considered. For example,
		// going forward from 0 with markers at 300 and 900: target 500 snaps to 300, and target
		// 100 also snaps if pageSize is over 200; otherwise the target is returned. The method
		// also sets hasSnapX or hasSnapY.
		java.util.ArrayList axisMarkers = ((java.util.ArrayList) this.snapMarkers.get(axis));
		int size = axisMarkers.size();
		int snapValue = -1;
		if (forward) {
			for (int index = 0; index < size; ++index) {
				final int value = ((Number) ((java.util.ArrayList) ((java.util.Map) ((java.util.ArrayList) axisMarkers.get(index)).get(1)).get("data")).get(axisIndex)).intValue();
				if (value <= current) {
					continue;
				}
				if (target >= value || value - target < pageSize)
					snapValue = value;
				break;
			}
		} else {
			for (int index = size - 1; index >= 0; --index) {
				final int value = ((Number) ((java.util.ArrayList) ((java.util.Map) ((java.util.ArrayList) axisMarkers.get(index)).get(1)).get("data")).get(axisIndex)).intValue();
				if (value >= current) {
					continue;
				}
				if (target <= value || target - value < pageSize)
					snapValue = value;
				break;
			}
		}
		if (axis.equals("x")) {
			this.hasSnapX = snapValue != -1;
		} else {
			this.hasSnapY = snapValue != -1;
		}
		if (snapValue != -1) {
			return snapValue;
		} else {
			return target;
		}
	}

	public final void fireMarkerIfCrossed(java.util.ArrayList marker, int scrollX, int scrollY, float ratio) {
		// The range runs from the stored offset to the new scroll position, both ends included.
		// This only works while the fields still hold the old offset.
		final int markerX = ((Number) ((java.util.ArrayList) marker.get(1)).get(0)).intValue();
		int currentX = this.scrollXOffset;
		final int minX = Math.min(scrollX, currentX);
		final int maxX = Math.max(scrollX, currentX);
		if (markerX >= minX && markerX <= maxX) {
			int markerY = ((Number) ((java.util.ArrayList) marker.get(1)).get(1)).intValue();
			final int currentY = this.scrollYOffset;
			final int minY = Math.min(scrollY, currentY);
			final int maxY = Math.max(scrollY, currentY);
			if (markerY < minY || markerY > maxY)
				return;
			// A marker that was just fired and is still sitting exactly at the current offset is
			// not fired again.
			if (marker.get(0).equals(this.lastMarkerId)
					&& this.scrollXOffset == ((Number) ((java.util.ArrayList) marker.get(1)).get(0)).intValue()
					&& this.scrollYOffset == ((Number) ((java.util.ArrayList) marker.get(1)).get(1)).intValue()) {
				return;
			}
			ScriptBridge manager = this.manager;
			String script = "window.core.triggerEvent('" + this.proxyId + "', 'MARKER', ['" + marker.get(0) + "'])";
			ViewProxyManager proxyManager = (ViewProxyManager) manager;
			proxyManager.evaluateScript(script, null);
			this.getSyncable().update("markers", ratio, true, false);
			this.lastMarkerId = ((String) marker.get(0));
		}
	}

	@Override
	public final void applySyncValue(String key, float percent, boolean immediate) {
		// While syncing is set, setDefaultContentOffset leaves scrollXOffset and scrollYOffset
		// untouched.
		this.getSyncable().syncing = true;
		float targetX;
		float targetY;
		if (key.equals("x")) {
			int contentWidth = ((Number) this.contentSize.get(0)).intValue();
			Map size = this.frameSize;
			// Frame width comes from frameSize or, failing that, the data constraint. With content
			// 1000, width 400 and 50 percent, targetX is 300. A targetY of -1 leaves that axis
			// alone.
			targetX = percent * (contentWidth - (size == null ? ((Number) ((Map) this.data.get("constraint")).get("width")).intValue()
					: ((Number) size.get("width")).intValue())) / 100.0F;
			targetY = -1.0F;
		} else if (key.equals("y")) {
			int contentHeight = ((Number) this.contentSize.get(1)).intValue();
			Map size = this.frameSize;
			targetY = percent * (contentHeight - (size == null ? ((Number) ((Map) this.data.get("constraint")).get("height")).intValue()
					: ((Number) size.get("height")).intValue())) / 100.0F;
			targetX = -1.0F;
		} else {
			int markerIndex;
			// The index is round(percent*(n-1)/100) clamped to the list. With 5 markers and 60
			// percent, that is round(2.4) = 2.
			if (key.equals("markers") && this.markersByRatio.size() > 0 && (markerIndex = Math.min(Math.max(0,
					Math.round(percent * (this.markersByRatio.size() - 1) / 100.0F)), this.markersByRatio.size() - 1)) < this.markersByRatio.size()) {
				ArrayList marker = (ArrayList) this.markersByRatio.get(markerIndex);
				targetX = ((Number) ((ArrayList) marker.get(1)).get(0)).floatValue();
				targetY = ((Number) ((ArrayList) marker.get(1)).get(1)).floatValue();
			} else {
				targetY = -1.0F;
				targetX = -1.0F;
			}
		}
		// When attached and not immediate, the scroll is animated. Otherwise the offset is applied
		// directly, and the float values are truncated by intValue, with -1 still skipping the
		// axis.
		if (this.attached && !immediate) {
			HorizontalScrollView horizontal = this.horizontalScrollView;
			if (horizontal != null && targetX != -1.0F) {
				horizontal.smoothScrollTo((int) targetX, 0);
			}
			ScrollView vertical = this.verticalScrollView;
			if (vertical != null && targetY != -1.0F) {
				vertical.smoothScrollTo(0, (int) targetY);
			}
		} else {
			ArrayList offset = new ArrayList();
			offset.add(Float.valueOf(targetX));
			offset.add(Float.valueOf(targetY));
			setDefaultContentOffset(offset);
		}
	}

	public final boolean isViewVisible(ViewNode node, Rect visibleRect) {
		if ((node instanceof EffectLayout)) {
			final Rect boundingBox = ((EffectLayout) node).getBoundingBox();
			// An EffectLayout counts as visible if its bounding box overlaps the window or lies
			// inside it. Other nodes are left to the parent's rule.
			if ((Rect.intersects(visibleRect, boundingBox)) || (visibleRect.contains(boundingBox))) {
				return true;
			}
			return false;
		}
		return super.canAddChild(node);
	}

	public final void notifyMarkers(int scrollX, int scrollY) {
		java.util.ArrayList markers = this.markersByY;
		int delta = scrollX - this.scrollXOffset;
		int deltaY = scrollY - this.scrollYOffset;
		// The axis that moved more picks the list. On a tie, Y is used.
		if (Math.abs(delta) > Math.abs(deltaY)) {
			markers = this.markersByX;
		} else {
			delta = deltaY;
		}
		final int markerCount = markers.size();
		// Markers are walked in list order when moving forward and in reverse when moving back. A
		// zero delta fires nothing.
		if (delta > 0) {
			for (int index = 0; index < markerCount; ++index) {
				float ratioValue = markerCount > 1 ? index * 100 / (markerCount - 1) : 0.0F;
				this.fireMarkerIfCrossed((ArrayList) markers.get(index), scrollX, scrollY, ratioValue);
			}
		} else if (delta < 0) {
			for (int index = markers.size() - 1; index >= 0; --index) {
				float ratioValue = markerCount > 1 ? index * 100 / (markerCount - 1) : 0.0F;
				this.fireMarkerIfCrossed((ArrayList) markers.get(index), scrollX, scrollY, ratioValue);
			}
		}
	}

	public void setContentSize(ArrayList contentSize) {
		this.contentSize = contentSize;
		if (contentSize != null && contentSize.size() > 0) {
			int contentWidth = ((Number) this.contentSize.get(0)).intValue();
			int contentHeight = ((Number) this.contentSize.get(1)).intValue();
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.contentFrame.getLayoutParams();
			if (layoutParams == null) {
				// Falls back to wrap-content params when none are set, then pins width and height
				// to the content size.
				layoutParams = new FrameLayout.LayoutParams(-2, -2);
			}
			layoutParams.width = contentWidth;
			layoutParams.height = contentHeight;
			this.contentFrame.setLayoutParams(layoutParams);
			// The minimum and maximum are also pinned, so the frame keeps exactly the content
			// size.
			this.contentFrame.setMinimumWidth(contentWidth);
			this.contentFrame.setMinimumHeight(contentHeight);
			this.contentFrame.setMaximumWidth(contentWidth);
			this.contentFrame.setMaximumHeight(contentHeight);
		}
	}

	public void setDefaultContentOffset(ArrayList offset) {
		int offsetX = ((Number) offset.get(0)).intValue();
		int offsetY = ((Number) offset.get(1)).intValue();
		if (!getSyncable().syncing) {
			this.scrollXOffset = offsetX;
			this.scrollYOffset = offsetY;
		}
		// When not attached, the offset is only recorded. onAttach applies it later through
		// applyDefaultOffset.
		if (this.attached) {
			View horizontal = this.horizontalScrollView;
			if (horizontal != null && offsetX != -1) {
				horizontal.scrollTo(offsetX, 0);
			}
			View vertical = this.verticalScrollView;
			if (vertical != null && offsetY != -1) {
				vertical.scrollTo(0, offsetY);
			}
		}
	}

	@Override
	public void setMarkers(Map map) {
		super.setMarkers(map);
		ArrayList entries = new ArrayList();
		// Builds a [name, value] entry from each marker. The three lists are shallow clones, so
		// they share the same entry objects.
		for (String name : (Set<String>) this.markers.keySet()) {
			ArrayList entry = new ArrayList();
			entry.add(name);
			entry.add(this.markers.get(name));
			entries.add(entry);
		}
		this.markersByX = (ArrayList) entries.clone();
		this.markersByY = (ArrayList) entries.clone();
		this.markersByRatio = (ArrayList) entries.clone();
		Collections.sort(this.markersByX, new SortComparator(5));
		Collections.sort(this.markersByY, new SortComparator(6));
		Collections.sort(this.markersByRatio, new SortComparator(7));
	}

	public void setScrollFlags(Integer flags) {
		if (flags != null) {
			boolean hideScrollBars;
			// Bit 4 hides both scroll bars on both scroll views, and a null flags value changes
			// nothing.
			if ((flags.intValue() & 4) != 0) {
				hideScrollBars = true;
			} else {
				hideScrollBars = false;
			}
			View horizontal = this.horizontalScrollView;
			if (horizontal != null) {
				horizontal.setVerticalScrollBarEnabled(!hideScrollBars);
				this.horizontalScrollView.setHorizontalScrollBarEnabled(!hideScrollBars);
			}
			View vertical = this.verticalScrollView;
			if (vertical != null) {
				vertical.setVerticalScrollBarEnabled(!hideScrollBars);
				this.verticalScrollView.setHorizontalScrollBarEnabled(!hideScrollBars);
			}
		}
	}

	public void setSnapMarkers(Map map) {
		this.snapMarkers = map;
	}

	@Override
	public void setUserInteraction(Boolean enabled) {
		super.setUserInteraction(enabled);
		HorizontalSyncState horizontal = this.horizontalScrollView;
		if (horizontal != null) {
			horizontal.userInteraction = enabled;
		}
		VerticalSyncState vertical = this.verticalScrollView;
		if (vertical != null) {
			vertical.userInteraction = enabled;
		}
		this.contentFrame.setUserInteraction(enabled);
		// The "forceGestureDetection" listener is always added on the main thread, through a
		// posted DispatchRunnable when called from another thread.
		if (enabled) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				addGestureListener("forceGestureDetection", null);
			} else {
				new Handler(Looper.getMainLooper()).post(new DispatchRunnable(5, this));
			}
		} else {
			removeGestureListener("forceGestureDetection");
		}
	}

	@Override
	public final R9.b_2 initialize(ScriptBridge bridge, String id, java.util.Map properties) {
		super.initialize(bridge, id, properties);
		this.contentFrame.initialize(bridge, id, properties);
		// Restores the offset saved for this id, or registers [0, 0] so clear can update it later.
		Object saved = SnapScrollView.savedOffsets.get(id);
		final Integer zero = 0;
		if (saved != null) {
			this.scrollXOffset = ((Number) ((java.util.ArrayList) SnapScrollView.savedOffsets.get(id)).get(0)).intValue();
			this.scrollYOffset = ((Number) ((java.util.ArrayList) SnapScrollView.savedOffsets.get(id)).get(1)).intValue();
		} else {
			final java.util.ArrayList offsets = new ArrayList();
			offsets.add(zero);
			offsets.add(zero);
			SnapScrollView.savedOffsets.put(id, offsets);
		}
		if (properties.get("contentSize") != null) {
			this.setContentSize((ArrayList) properties.get("contentSize"));
		}
		ViewNode node = this.getWorldView();
		if (node != null && node instanceof LazyWidget) {
			this.worldView = (LazyWidget) node;
		}
		// Always returns null.
		return null;
	}

	public final Boolean isScrollEnabled() {
		LazyWidget widget = this.worldView;
		// Scrolling counts as enabled when there is no world widget, or when that widget's
		// memoryWarned flag is set.
		return widget == null || widget.memoryWarned;
	}

	/**
	 * activateVisible starts inactive children inside the window at IMMEDIATE priority.
	 * deactivateHidden stops active children outside it. EffectLayout children are blinded
	 * whenever they fall outside the window.
	 */
	public final void updateChildVisibility(boolean activateVisible, boolean deactivateHidden) {
		Rect visibleRect = computeVisibleRect(isScrollEnabled().booleanValue() ? 1 : this.preloadRange);
		for (int index = this.contentFrame.getChildCount() - 1; index >= 0; index--) {
			View childView = this.contentFrame.getChildAt(index);
			if (childView instanceof ViewNode) {
				ViewNode node = (ViewNode) childView;
				boolean visible = isViewVisible(node, visibleRect);
				if (!node.isActive() && visible && activateVisible) {
					node.startUpdate(RenderPriority.IMMEDIATE);
				} else if (node.isActive() && !visible && deactivateHidden) {
					node.deactivate();
				}
				if (childView instanceof EffectLayout) {
					((EffectLayout) childView).setBlinded(!visible);
				}
			}
		}
	}

	@Override
	public final void activate() {
		final SnapScrollView self = this;
		// With no data, nothing happens. When not attached, the view only sets needToBeAllocated
		// and returns.
		if (self.data == null) {
			return;
		}
		if (!self.attached) {
			self.needToBeAllocated = true;
			return;
		}
		Rect visibleRect = self.computeVisibleRect(1);
		TileTask task = new TileTask(1, 1, self, visibleRect);
		U9.b_2.e(R9.a_2.class);
		Executors.newCachedThreadPool();
		R9.b_2 promise = task.execute();
		int range = 1;
		// Chain one tile task per widened range until the visible area stops growing.
		while (task != null) {
			int nextRange = range + 1;
			// Example with offset 0, a 400x800 view and content [1000,3000]: ranges 1 to 4 give
			// different windows, and range 5 equals range 4, so the chain holds four tasks.
			Rect nextRect = self.computeVisibleRect(nextRange);
			if (nextRange > 1 && nextRect.equals(self.computeVisibleRect(range))) {
				task = null;
			} else {
				task = new TileTask(nextRange, 1, self, nextRect);
			}
			if (task != null) {
				R9.f_2 next = new R9.f_2();
				promise.a(new R9.e_2(next, 0, task));
				promise.b(new R9.d_2(next, 0));
				R9.c_2 progress = new R9.c_2(next, 0);
				promise.e.add(progress);
				promise = next;
			}
			range = nextRange;
		}
		// The callbacks are attached to the last link of the chain, and active is set as soon as
		// the chain is built.
		promise.a(new BitmapSaveCallback(1, self));
		promise.b(new StateChangeCallback(self, 0));
		self.active = true;
	}

	public void setIsUserScroll(Boolean userScroll) {
		final SnapScrollView self = this;
		HorizontalSyncState horizontal = self.horizontalScrollView;
		if (horizontal != null) {
			horizontal.userScroll = userScroll;
		}
		VerticalSyncState vertical = self.verticalScrollView;
		if (vertical != null) {
			vertical.userScroll = userScroll;
		}
	}

	private void superAddView(View view, int index) {
		// Calls the container's own addView, skipping the override that routes children into
		// contentFrame.
		super.addView(view, index);
	}
}
