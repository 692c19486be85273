// Stand-in for androidx ActivityCompat (outside code): runtime permission requests.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Skips androidx's rejection of null or empty permission names.
        activity.requestPermissions(permissions, requestCode);
    }
}
