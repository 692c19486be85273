package channeltasks;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.viewer.activity.launch.LauncherActivity;

import org.json.JSONObject;

/**
 * A button of the launcher's message dialog: kind 1 tries the channel again, kind 0 goes to the
 * default channel instead.
 */
public final class ChannelLaunchTask implements Runnable {
    public final LauncherActivity activity;
    public final PSCChannel channel;
    public final JSONObject metaData;
    public final int kind;

    public ChannelLaunchTask(LauncherActivity activity, PSCChannel channel, JSONObject metaData, int kind) {
        this.activity = activity;
        this.channel = channel;
        this.metaData = metaData;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.setOverlayVisible(true);
        activity.loadChannel(channel, kind == 0 ? new JSONObject() : metaData);
    }
}
