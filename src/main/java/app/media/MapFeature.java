package app.media;

import android.content.Context;

/**
 * A map element whose background follows the map's matrix. CameraMapFeature asks for the camera
 * permission before the update runs.
 */
public class MapFeature extends EffectLayout {

    public MapFeature(Context context) {
        super(context);
    }

    /** Redraws the background for the current matrix. */
    public void manualMatrixBackgroundUpdate() {
        this.invalidate();
    }
}
