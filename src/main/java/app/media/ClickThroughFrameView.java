/*
 * Player view that runs the normal touch handling but reports every touch as consumed while its
 * inherited active flag is set.
 */
package app.media;

import android.content.Context;
import android.view.MotionEvent;

public final class ClickThroughFrameView extends StackPlayer {
    public ClickThroughFrameView(Context context) { super(context); }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handledByWidget = super.onTouchEvent(event);
        return this.active ? true : handledByWidget;
    }
}
