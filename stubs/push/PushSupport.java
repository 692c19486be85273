// Stand-in for Mixpanel push configuration check (outside code).
package push;

import android.content.Context;

public final class PushSupport {
    /** Push through Mixpanel is not set up in this app. */
    public static boolean isEnabled(Context context) {
        return false;
    }
}
