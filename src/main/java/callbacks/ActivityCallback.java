package callbacks;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.launch.LauncherActivity;

import org.json.JSONObject;

import viewer.SdkViewer;

/**
 * Kind 10: receives the launcher's link metadata and, once the SDK is ready, resolves the channel
 * with it (otherwise the launcher's init listener does).
 */
public final class ActivityCallback {
    public final int kind;
    public final Object target;

    public ActivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onLinkData(final JSONObject metadata) {
        final LauncherActivity activity = (LauncherActivity) target;
        PSCHelper.THREAD().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.pendingMetadata = metadata != null ? metadata : new JSONObject();
                if (((SdkViewer) PSCViewer.getInstance()).initialized && activity.pendingUpdate && !activity.wasHandled) {
                    activity.wasHandled = true;
                    activity.resolveChannel(activity.pendingMetadata);
                }
            }
        });
    }
}
