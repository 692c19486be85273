// Stand-in for androidx ContextCompat.checkSelfPermission (outside code).
package app.permissions;

import android.app.Activity;
import android.os.Process;

public final class PermissionCompat {
    public static int checkSelfPermission(Activity activity, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return activity.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
