package app.bridge;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import app.binding.BindResult;

/**
 * {@link PixelCopy.OnPixelCopyFinishedListener} that, on success, notifies the
 * {@link BindResult} with the completed bitmap.
 */
public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    /** The callback to notify once the pixel copy finishes successfully. */
    public final BindResult callback;
    /** The destination bitmap that should contain the captured pixels on success. */
    public final Bitmap bitmap;

    /**
     * Creates a new pixel-copy callback.
     *
     * @param callback the callback that should be notified on success
     * @param bitmap   the destination bitmap of the pixel copy
     */
    public PixelCopyCallback(BindResult callback, Bitmap bitmap) {
        // bitmap is handed on unchanged, so it must be the destination passed to the pixel copy
        // request.
        this.callback = callback;
        this.bitmap = bitmap;
    }

    /**
     * Invoked when the pixel copy finishes. Only the success result is dispatched
     * back to {@link BindResult#complete(Object)}.
     *
     * @param copyResult the {@link android.view.PixelCopy} result code
     */
    @Override
    public final void onPixelCopyFinished(int copyResult) {
        BindResult callback = this.callback;
        Bitmap bitmap = this.bitmap;
        // 0 is PixelCopy.SUCCESS. For any other result the callback is never invoked.
        if (copyResult == 0) {
            callback.complete(bitmap);
        }
    }
}
