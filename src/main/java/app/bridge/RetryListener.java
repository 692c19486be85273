package app.bridge;

import app.core.MultiCallbackAdapter;
import app.text.compat.TextViewHelper;
import app.media.CropImageView;
import app.media.ViewTask;
import app.render.RenderPriority;

/**
 * Listener attached to the image requests built by {@link ImageLoadTask}.
 */
public final class RetryListener {
    /** The enclosing async load task that owns this listener. */
    public final ImageLoadTask owner;

    public RetryListener(ImageLoadTask imageLoadTask) {
        this.owner = imageLoadTask;
    }

    /**
     * Asks the owning view to update unless there is memory for an immediate
     * load, then marks the view as ready.
     */
    public final void retry() {
        // This relies on owner.callback being non-null; ImageLoadTask attaches this listener only
        // when it is. cb.target must be a CropImageView or the cast throws.
        MultiCallbackAdapter cb = this.owner.callback;
        cb.getClass();
        TextViewHelper.getArrayPool();
        ViewTask proxy = (ViewTask) cb.target;
        proxy.owner.getProxyId();
        CropImageView view = proxy.owner;
        view.source.get("uri");
        // The memory check only decides whether notifyUpdate runs.
        if (!AppHelper.hasMemoryFor(0L, RenderPriority.IMMEDIATE)) {
            // Not enough memory: let the view update itself
            view.notifyUpdate(false, view.updateMode);
        }
        // cropReady is set on both paths.
        view.cropReady = true;
    }
}
