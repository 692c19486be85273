package app.media;

import android.content.Context;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

/**
 * The publication's "projectListener" unit: while active, it tells the script when the
 * publication screen goes to the background (PROJECT_FOCUS_OUT) and comes back (PROJECT_FOCUS_IN).
 */
public final class ProjectListener extends BaseUiElement {

    public ProjectListener(Context context) {
        super(context);
    }

    @Override
    public void onPause() {
        send("PROJECT_FOCUS_OUT");
    }

    @Override
    public void onResume() {
        send("PROJECT_FOCUS_IN");
    }

    private void send(String event) {
        if (active && manager != null) {
            ((ViewProxyManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', '" + event + "')", null);
        }
    }
}
