// Stand-in for androidx ActivityCompat (outside code).
package compat;

import android.app.Activity;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void recreate(Activity activity) {
        activity.recreate();
    }
}
