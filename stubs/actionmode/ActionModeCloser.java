// Stand-in for appcompat's action mode close button (outside code): close finishes the action mode.
package actionmode;

import android.view.ActionMode;

public class ActionModeCloser {
    public ActionMode mode;

    public void close() {
        if (this.mode != null) {
            this.mode.finish();
        }
    }
}
