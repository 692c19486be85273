package app.bridge;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Simple adapter for {@link MultiplePermissionsListener} that only cares about the
 * "all permissions granted" outcome, in which case {@link #action} is run.
 */
public final class PermissionCallback implements MultiplePermissionsListener {

    /**
     * Both values of mode take the same path in each callback below.
     */
    public final int mode;
    /** The callback invoked when all requested permissions are granted. */
    public final Runnable action;

    public PermissionCallback(Runnable action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List list, PermissionToken token) {
        // No rationale is ever shown; the request always continues to the system dialog.
        switch (this.mode) {
            case 0:
                token.continuePermissionRequest();
                return;
            default:
                token.continuePermissionRequest();
                return;
        }
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        switch (this.mode) {
            case 0:
                // The action runs only when every permission is granted. Any denial drops it
                // without notice.
                if (report.areAllPermissionsGranted()) {
                    AppExecutors.runOnMainThread(this.action);
                }
                return;
            default:
                if (report.areAllPermissionsGranted()) {
                    AppExecutors.runOnMainThread(this.action);
                }
                return;
        }
    }
}
