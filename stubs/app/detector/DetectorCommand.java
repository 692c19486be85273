// Stand-in for a Fotoapparat camera routine command (outside code): kind 0 takes a picture with the camera.
package app.detector;

import android.hardware.Camera;

public class DetectorCommand {
    public final int kind;
    public final Camera camera;

    public DetectorCommand(int kind, Camera camera) {
        this.kind = kind;
        this.camera = camera;
    }
}
