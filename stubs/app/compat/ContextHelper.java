// Stand-in for androidx ContextCompat.getSystemService (outside code).
package app.compat;

import android.app.NotificationManager;
import android.content.Context;

public final class ContextHelper {
    /**
     * Needs API 23+, unlike ContextCompat.
     */
    public static Object getNotificationService(Context context) {
        return context.getSystemService(NotificationManager.class);
    }
}
