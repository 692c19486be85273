/*
 * Puts the inherited manual matrix background update behind the camera permission. The update runs
 * at once if the permission is held; otherwise Dexter asks for it, and on a grant the listener
 * runs the parent update.
 */
package app.media;

import android.content.Context;

import app.bridge.AppHelper;
import com.karumi.dexter.Dexter;
import compat.ContextPermissions;

public final class CameraMapFeature extends MapFeature {

    public CameraMapFeature(Context context) {
        super(context);
    }

    /**
     * Static entry point for PermissionResultListener (code 0). It calls the parent update
     * directly, so a grant does not run the permission check again.
     */
    public static void onCameraPermissionGranted(CameraMapFeature instance) {
        instance.superManualMatrixBackgroundUpdate();
    }

    @Override
    public final void manualMatrixBackgroundUpdate() {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held; any
        // other result starts a Dexter request with listener code 0.
        switch (ContextPermissions.checkSelfPermission(AppHelper.getApplication(), "android.permission.CAMERA")) {
            case 0: {
                super.manualMatrixBackgroundUpdate();
                break;
            }
            default: {
                Dexter.withActivity(AppHelper.getCurrentProjectActivity())
                    .withPermission("android.permission.CAMERA")
                    .withListener(new PermissionResultListener(this, 0))
                    .onSameThread().check();
                break;
            }
        }
    }

    // Runs the parent behaviour once the camera permission is granted, skipping the permission check
    private void superManualMatrixBackgroundUpdate() {
        super.manualMatrixBackgroundUpdate();
    }
}
