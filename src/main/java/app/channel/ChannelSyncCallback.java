/*
 * Resumes a ChannelSyncTask after the default channel's sync ends. On success and on error alike
 * it clears the syncing flag that the task left set, then calls AppChannel.syncWith with the
 * task's callback and silent flag. The clearing must come first, because syncWith does nothing
 * while the flag is true.
 */
package app.channel;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;

public final class ChannelSyncCallback extends PSCChannel.PSCChannelCompleteCallback {
    public final ChannelSyncTask state;

    public ChannelSyncCallback(ChannelSyncTask task) {
        this.state = task;
    }

    @Override // com.dratazo.sdk.external.PSCChannel.PSCChannelCompleteCallback
    public final void onComplete(Object obj) {
        ChannelSyncTask task = this.state;
        AppChannel channel = task.channel;
        channel.syncing = false;
        AppChannel.syncWith(channel, task.callback, task.silent);
    }

    @Override // com.dratazo.sdk.external.PSCChannel.PSCChannelCompleteCallback
    public final void onError(PSCException exception) {
        ChannelSyncTask task = this.state;
        AppChannel channel = task.channel;
        channel.syncing = false;
        AppChannel.syncWith(channel, task.callback, task.silent);
    }
}
