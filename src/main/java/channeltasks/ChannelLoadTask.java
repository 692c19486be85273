package channeltasks;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.launch.LauncherActivity;

import errors.ErrorFormatter;

import org.json.JSONObject;

/**
 * Told when the launcher's channel is ready: launches it. When it could not be synchronised, a
 * channel that has publications already is launched all the same, else the error is shown.
 */
public final class ChannelLoadTask extends PSCChannel.PSCChannelCompleteCallback implements Runnable {
    public final LauncherActivity activity;
    public final JSONObject metaData;
    public PSCChannel channel;

    public ChannelLoadTask(LauncherActivity activity, JSONObject metaData) {
        this.activity = activity;
        this.metaData = metaData;
    }

    @Override
    public final void run() {
        LauncherActivity.launchChannel(activity, channel, metaData);
    }

    @Override
    public final void onComplete(Object data) {
        PSCHelper.THREAD().runOnUiThread(this);
    }

    @Override
    public final void onError(PSCException exception) {
        if (channel != null && !channel.getPublications().isEmpty()) {
            PSCHelper.THREAD().runOnUiThread(this);
            return;
        }
        String message = exception != null && exception.getType() == PSCException.PSCExceptionType.ChannelIsNull
                ? PSCHelper.RESOURCE().getString(R.string.empty_channel)
                : PSCHelper.RESOURCE().getString(R.string.TitleCannotConnectToTheServer) + " (" + ErrorFormatter.format(exception) + ")";
        activity.showMessage(channel, metaData, message);
    }
}
