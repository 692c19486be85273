// Stand-in for a lifecycle registry of a shrunk library copy (outside code).
package app.runtime;

import android.app.Activity;

public class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    public static ActivityRegistry getInstance() { return INSTANCE; }

    public void attach(Activity activity, Object listener) { }
}
