package callbacks;

import androidx.activity.result.ActivityResultCallback;

import app.push.PushRegistrar;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCChannel;

import session.AppSession;

/**
 * Results of the publication screen's activity-result launchers, by kind. 27: the notification
 * permission asked for push; once granted, the current channel is registered for push again. 15:
 * a picture taken for a web page; the page gets it through the screen's onActivityResult, so
 * nothing is left to do here.
 */
public final class ChannelResultCallback implements ActivityResultCallback {
    public final int kind;
    public final Object target;

    public ChannelResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        if (kind == 27 && Boolean.TRUE.equals(result)) {
            PSCChannel channel = AppSession.getInstance().channel;
            if (channel != null) {
                PushRegistrar.getInstance().registerForPush(channel, false);
            }
        }
    }
}
