/*
 * Dexter single-permission listener that sends a grant to its callback object, chosen by
 * requestCode. Code 0 resumes a CameraMapFeature background update, 1 starts AudioLevelSensor
 * recording, and any other code starts LocationCallback updates. Every rationale request goes on
 * with the prompt, and a denial does nothing for any code.
 */
package app.media;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import app.render.ViewNode;
import sensor.AudioLevelSensor;
import sensor.LocationCallback;

public final class PermissionResultListener implements PermissionListener {

    public final int requestCode;
    /**
     * Declared as ViewNode, but on a grant it is cast to the type its request code expects. A
     * mismatched pairing throws ClassCastException.
     */
    public final ViewNode callback;

    public PermissionResultListener(ViewNode callback, int requestCode) {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // All three cases do the same thing: the system prompt is always shown again instead of a
        // custom rationale.
        switch (this.requestCode) {
            case 0: {
                token.continuePermissionRequest();
                break;
            }
            case 1: {
                token.continuePermissionRequest();
                break;
            }
            default: {
                token.continuePermissionRequest();
                break;
            }
        }
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
        switch (this.requestCode) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        // Code 0 goes through the static helper, because the update it runs is private to
        // CameraMapFeature.
        switch (this.requestCode) {
            case 0: {
                CameraMapFeature.onCameraPermissionGranted((CameraMapFeature) this.callback);
                break;
            }
            case 1: {
                ((AudioLevelSensor) this.callback).startRecording();
                break;
            }
            default: {
                ((LocationCallback) this.callback).startUpdates();
                break;
            }
        }
    }
}
