/*
 * Layout that ignores all touches while user interaction is off and fetches its content view from
 * the proxy manager under the name "overview".
 */
package app.media;

import android.content.Context;
import android.view.MotionEvent;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

public final class OverviewContainerView extends EffectLayout {
    public OverviewContainerView(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false stops the gesture from reaching any child.
        if (!getUserInteraction()) { return false; }
        else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public EffectLayout getContentView() {
        return (EffectLayout) ((ViewProxyManager) this.manager).getViewProxy("overview");
    }
}
