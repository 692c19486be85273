/*
 * Runnable that applies a crop map to a CropImageView, with the step chosen by kind: kind 0 calls
 * setCrop, and any other kind sets the cropping path from the map.
 */
package app.media;

import java.util.Map;

public final class CropTask implements Runnable {
    public final int kind;
    public final CropImageView owner;
    public final Map values;

    public CropTask(CropImageView cropImageView, Map map, int i) {
        this.kind = i;
        this.owner = cropImageView;
        this.values = map;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.setCrop(this.values);
                return;
            default:
                Map map = this.values;
                CropImageView cropImageView = this.owner;
                cropImageView.setCroppingPath(map);
                // Requests a redraw so the new path appears.
                cropImageView.invalidate();
                return;
        }
    }
}
