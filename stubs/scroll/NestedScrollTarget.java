// Stand-in for a scrolling container of a shrunk view library copy (outside code, scroll.NestedScrollTarget):
// the worlds pager lets it scroll first while it is enabled and active.
package scroll;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NestedScrollTarget extends FrameLayout {
    public boolean enabled = true;
    public boolean active = true;

    public NestedScrollTarget(Context context) {
        super(context);
    }
}
