/*
 * Starts each inactive, visible child listed in the owner's "flat_child_ids" whose bounding box
 * meets the rect (children that are not effect layouts skip that test), and joins their bind
 * results into one result.
 */
package app.tiles;

import android.graphics.Rect;

import app.binding.BindResult;
import app.callback.ErrorCallback;
import app.media.EffectLayout;
import app.media.SnapScrollView;
import app.render.ViewNode;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.ArrayList;

/**
 * Activates the children of a snap scroll view that lie in a rect (the visible area widened by
 * range screens); its result completes once they are all started, or fails with the first error.
 */
public final class TileTask {
	public final int range;
	public final int mode;
	public final SnapScrollView owner;
	public final Rect rect;

	public TileTask(int range, int mode, SnapScrollView owner, Rect rect) {
		this.range = range;
		this.mode = mode;
		this.owner = owner;
		this.rect = rect;
	}

	public R9.b_2 execute() {
		final R9.f_2 result = new R9.f_2();
		ArrayList<BindResult> tasks = new ArrayList<>();
		Object ids = owner.data != null ? owner.data.get("flat_child_ids") : null;
		if (ids instanceof ArrayList && owner.manager != null) {
			for (Object id : (ArrayList) ids) {
				ViewNode child = ((ViewProxyManager) owner.manager).getViewProxy((String) id);
				// A child with no view proxy yet is recorded in the manager's pendingOpens under
				// the owner's proxy id instead of being started.
				if (child == null) {
					((ViewProxyManager) owner.manager).pendingOpens.put(id, owner.proxyId);
				} else if (!child.isActive() && !child.getHidden() && (!(child instanceof EffectLayout)
						|| Rect.intersects(rect, ((EffectLayout) child).getBoundingBox()))) {
					BindResult started = child.startUpdate(owner.updateMode);
					if (started != null) {
						tasks.add(started);
					}
				}
			}
		}
		// A one-element array holds the count the lambdas decrement: three started tasks complete
		// the result on the third done callback.
		final int[] remaining = {tasks.size()};
		// With nothing started there is nothing to count down, so the result completes here.
		if (remaining[0] == 0) {
			result.complete(null);
		}
		for (BindResult task : tasks) {
			task.done(value -> {
				if (--remaining[0] == 0) {
					result.complete(null);
				}
			});
			task.fail((ErrorCallback) error -> result.cancel(error));
		}
		return result;
	}
}
