// Stand-in for appcompat ActionBar (outside code, shrunk copy X7.b_2); u() is the shared logger handle of the copy.
package X7;

import android.app.ActionBar;

public class b_2 {
    private static b_2 shared;
    public final ActionBar actionBar;

    public b_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** The shared instance. */
    public static synchronized b_2 u() {
        if (shared == null) {
            shared = new b_2(null);
        }
        return shared;
    }

    /** setDisplayShowTitleEnabled(false) */
    public void K() {
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /** setDisplayHomeAsUpEnabled */
    public void J(boolean enabled) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }
}
