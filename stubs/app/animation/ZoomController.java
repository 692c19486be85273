// Stand-in for the zoom library's matrix controller (outside code): applies a built update to its matrix.
package app.animation;

import android.graphics.Matrix;

import kotlin.jvm.functions.Function1;

public class ZoomController {
    public final Matrix matrix = new Matrix();
    public float zoom = 1.0f;

    public void applyUpdate(Object block0) {
        Function1 block = (Function1) block0;
        UpdateBuilder update = new UpdateBuilder();
        block.invoke(update);
        // Ignores the update's pivot, relativePan and notifyUpdate, which the library's controller
        // honours.
        if (!Float.isNaN(update.zoom)) {
            this.zoom = update.zoomMode ? this.zoom * update.zoom : update.zoom;
        }
        this.matrix.setScale(this.zoom, this.zoom);
        if (update.absolutePan != null) {
            this.matrix.postTranslate(update.absolutePan.x * this.zoom, update.absolutePan.y * this.zoom);
        } else if (update.scaledPan != null) {
            this.matrix.postTranslate(update.scaledPan.x, update.scaledPan.y);
        }
    }
}
