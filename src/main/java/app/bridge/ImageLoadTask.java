package app.bridge;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;
import android.widget.ImageView;

import app.core.MultiCallbackAdapter;
import dispatch.DispatchTask;
import app.imaging.BaseLoadOptions;
import app.imaging.LoadOptions;
import app.render.RenderPriority;
import app.tasks.TaskRunner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.Map;

/**
 * Asynchronously loads an image via Glide into an {@link ImageView}.
 * Determines whether to use a local file path or a remote URL and configures Glide options
 * based on the requested render priority and dimensions.
 */
public final class ImageLoadTask implements Runnable {
    /** Image parameters map containing "uri", "external", and "local" keys. */
    public final Map params;
    /** Render priority level used to configure Glide. */
    public final RenderPriority priority;
    /** Desired display width in pixels. */
    public final int width;
    /** Desired display height in pixels. */
    public final int height;
    /** Callback that gets a {@link RetryListener} attached to the request. */
    public final MultiCallbackAdapter callback;
    /** Target {@link ImageView} to receive the loaded image. */
    public final ImageView imageView;

    public ImageLoadTask(Map params, RenderPriority priority, int width, int height, MultiCallbackAdapter callback, ImageView imageView) {
        this.params = params;
        this.priority = priority;
        this.width = width;
        this.height = height;
        this.callback = callback;
        this.imageView = imageView;
    }

    /**
     * Executes the image load. If no URI is present, clears the image view and returns
     * a null bitmap to the callback. Otherwise, constructs a Glide request with the following:
     * <ul>
     *   <li>Priority mapped from {@link RenderPriority} (IMMEDIATE/HIGH/NORMAL/LOW)</li>
     *   <li>Override size clamped to the platform maximum</li>
     *   <li>Retry listener attached if a callback is provided</li>
     *   <li>File path resolved as external, local, or via {@link AppHelper}</li>
     * </ul>
     * The final request is dispatched to the main thread.
     */
    @Override
    public final void run() {
        MultiCallbackAdapter cb = this.callback;
        Map p = this.params;

        // No request is built. The callback still receives a null result so it is not left
        // waiting.
        if (p == null || p.get("uri") == null) {
            ImageView iv = this.imageView;
            if (iv != null) {
                AppExecutors.runOnMainThread(new TaskRunner(12, iv));
            }
            // Notify caller that no bitmap is available
            if (cb != null) {
                cb.checkBitmapMemory(null, 0);
            }
            return;
        }

        // Start building the Glide load request
        RequestBuilder newRequestBuilder = Glide
                .with(AppHelper.getApplication())
                .as(Drawable.class);
        BaseLoadOptions glideOptions = new LoadOptions();

        // Apply priority
        Priority priority;
        // Maps by ordinal, so reordering RenderPriority constants changes the Glide priority.
        // Unknown ordinals fall back to NORMAL.
        switch (this.priority.ordinal()) {
            case 0:  priority = Priority.IMMEDIATE; break;
            case 1:  priority = Priority.HIGH;      break;
            case 2:  priority = Priority.NORMAL;    break;
            case 3:  priority = Priority.LOW;       break;
            default: priority = Priority.NORMAL;    break;
        }
        BaseLoadOptions optionsWithPriority =
                (LoadOptions) glideOptions.withPriority(priority);

        // Apply size override if a dimension exceeds the maximum size.
        // Scale proportionally to fit.
        BaseLoadOptions optionsWithSize = optionsWithPriority;
        // The longer side is clamped to the maximum and the other side scaled to keep the aspect
        // ratio. With max 4096, 8192x6000 gives ratio 2.0 and becomes 4096x3000. Equal sides take
        // the else branch, so 5000x5000 becomes 4096x4096.
        if (this.width > AppHelper.getMaxEglConfigSize() || this.height > AppHelper.getMaxEglConfigSize()) {
            Point sizeOverride = null;
            int maxPossible = AppHelper.getMaxEglConfigSize();
            if (this.width > maxPossible || this.height > maxPossible) {
                if (this.width > this.height) {
                    // The (int) cast truncates; 6001 / 2.0 = 3000.5 becomes 3000.
                    float ratio = (float) this.width / (float) maxPossible;
                    sizeOverride = new Point(maxPossible, (int) ((float) this.height / ratio));
                } else {
                    float ratio = (float) this.height / (float) maxPossible;
                    sizeOverride = new Point((int) ((float) this.width / ratio), maxPossible);
                }
            }
            if (sizeOverride != null) {
                optionsWithSize = (LoadOptions)
                        optionsWithSize.withSize(sizeOverride.x, sizeOverride.y);
            }
        }

        RequestBuilder loadBuilder =
                newRequestBuilder.apply(optionsWithSize);

        // Optionally attach a retry listener
        if (cb != null) {
            // Attached only when cb is non-null, because RetryListener.retry dereferences it.
            RetryListener retryListener = new RetryListener(this);
            loadBuilder.V = null;
            loadBuilder.V = new ArrayList<>();
            loadBuilder.V.add(retryListener);
        }

        // Determine which file path to load (external URL, local file, or resolved path)
        Object isExternal = p.get("external");
        Object isLocal = p.get("local");
        String uri = (String) p.get("uri");

        String filePath;
        // external wins over local. A non-Boolean flag throws ClassCastException, and a missing
        // flag counts as false. A local uri is appended directly to the files directory, so
        // "/img/a.png" becomes "<filesDir>/img/a.png". A local uri that is already a valid URL
        // goes through getCachedFilePath.
        if (isExternal != null && (Boolean) isExternal) {
            // External URLs are loaded as-is
            filePath = uri;
        } else if (isLocal != null && (Boolean) isLocal && !URLUtil.isValidUrl(uri)) {
            // Local files are prepended with the app files directory
            filePath = FileUtils.getFilesDirPath() + uri;
        } else {
            filePath = AppHelper.getCachedFilePath(uri);
        }
        loadBuilder.U = filePath;
        loadBuilder.X = true;

        // Dispatch the configured Glide builder to the main thread for submission
        AppExecutors.runOnMainThread(new DispatchTask(this, 14, loadBuilder));
    }
}
