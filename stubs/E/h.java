// Stand-in for androidx ContextCompat (outside code, shrunk copy E.h).
package E;

import android.content.Context;
import android.os.Process;

public class h {
    /** checkSelfPermission. */
    public static int a(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** getColor. */
    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
