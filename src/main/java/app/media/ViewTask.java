/*
 * Runnable that performs one crop-view step on a CropImageView, chosen by kind. Kind 0 creates the
 * crop view and, if a crop is pending, refreshes it. Kind 1 removes and clears the crop view. Kind
 * 2 loads the source image into the crop view on the app executor at the transform size. Any other
 * kind only invalidates the view.
 */
package app.media;

import android.widget.ImageView;

import app.bridge.AppExecutors;
import app.bridge.ImageLoadTask;
import app.core.MultiCallbackAdapter;
import app.render.RenderPriority;

import java.util.Map;

public final class ViewTask implements Runnable {
    public final int kind;
    public final CropImageView owner;

    public ViewTask(CropImageView owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CropImageView owner = this.owner;
                CropImageView.createCropView(owner);
                // cropReady is cleared before the refresh, so a pending crop is applied only once.
                if (owner.cropReady) {
                    owner.cropReady = false;
                    owner.refreshCrop(Boolean.TRUE);
                    return;
                }
                return;
            case 1:
                CropImageView owner2 = this.owner;
                owner2.removeView(owner2.cropView);
                owner2.cropView = null;
                return;
            case 2:
                CropImageView owner3 = this.owner;
                ImageView cropView = owner3.cropView;
                Map source = owner3.source;
                // The load is sized by the transform dimensions and uses the view's current
                // updateMode as its priority.
                int transformWidth = owner3.getTransformWidth();
                int transformHeight = owner3.getTransformHeight();
                MultiCallbackAdapter oneShotCallback = new MultiCallbackAdapter(1, this);
                RenderPriority renderPriority = owner3.updateMode;
                // No load is queued when the crop view is null, for example after kind 1 has
                // cleared it.
                if (cropView != null) {
                    AppExecutors.execute(new ImageLoadTask(source, renderPriority, transformWidth, transformHeight, oneShotCallback, cropView));
                    return;
                }
                return;
            default:
                this.owner.invalidate();
                return;
        }
    }
}
