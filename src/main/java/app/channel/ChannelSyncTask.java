/*
 * Runnable that starts a channel sync from the executor and does nothing if the channel is already
 * syncing. Otherwise it marks the channel as syncing and, unless silent, queues a start
 * notification. A default channel, or any channel when no default exists, goes straight to
 * AppChannel.syncWith. Other channels first trigger a silent sync of the default channel and
 * continue through ChannelSyncCallback.
 */
package app.channel;

import app.bridge.AppExecutors;
import app.viewer.ChannelSyncNotifier;
import app.viewer.DelegateRegistry;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCViewer;

public final class ChannelSyncTask implements Runnable {
    public final AppChannel channel;
    public final PSCChannel.PSCChannelCompleteCallback callback;
    public final boolean silent;

    public ChannelSyncTask(AppChannel channel, boolean silent, PSCChannel.PSCChannelCompleteCallback callback) {
        this.channel = channel;
        this.silent = silent;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AppChannel channel;

        channel = this.channel;
        if (!channel.syncing) {
            channel.syncing = true;
            boolean silent;
            PSCChannel defaultChannel = PSCViewer.getInstance().getDefaultChannel();
            silent = this.silent;
            if (channel.isDefault() || defaultChannel == null) {

                // Cleared again because syncWith skips a channel whose flag is set and then sets
                // the flag itself.
                channel.syncing = false;
                if (!silent) {
                    AppExecutors.executeSerial(new ChannelSyncNotifier(DelegateRegistry.getInstance(), 1, channel, null));
                }
                AppChannel.syncWith(channel, this.callback, silent);
            } else {
                if (!silent) {
                    AppExecutors.executeSerial(new ChannelSyncNotifier(DelegateRegistry.getInstance(), 1, channel, null));
                }

                // The default channel is synchronized first; this channel follows in the callback.
                defaultChannel.synchronize(new ChannelSyncCallback(this), true);
            }
        }
    }
}
