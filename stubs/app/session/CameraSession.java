// Stand-in for Fotoapparat's camera device session (outside code, renamed copy): the opened camera of one
// Fotoapparat instance.
package app.session;

import android.hardware.Camera;

public class CameraSession {
    public final Camera camera;

    public CameraSession(Camera camera) {
        this.camera = camera;
    }

    /** The framework camera needs no process-wide set-up. */
    public static void ensureInitialized() {
    }
}
