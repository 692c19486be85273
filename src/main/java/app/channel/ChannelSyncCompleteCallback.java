/*
 * Finishes a sync started by AppChannel.syncWith. Either outcome clears the channel's syncing flag
 * so a later sync can start. Unless the sync is silent, it then queues a ChannelSyncNotifier on
 * the serial executor with the target, plus the exception on failure. Finally it forwards the
 * result or exception to the caller's callback when one was given.
 */
package app.channel;

import app.bridge.AppExecutors;
import app.viewer.ChannelSyncNotifier;
import app.viewer.DelegateRegistry;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;

public final class ChannelSyncCompleteCallback extends PSCChannel.PSCChannelCompleteCallback {
    public final AppChannel channel;
    public final PSCChannel.PSCChannelCompleteCallback callback;
    public final Boolean silent;
    /**
     * Channel passed to the notifier. syncWith supplies the same object here as for channel.
     */
    public final AppChannel target;

    public ChannelSyncCompleteCallback(AppChannel channel, Boolean silent, AppChannel target, PSCChannel.PSCChannelCompleteCallback callback) {
        this.channel = channel;
        this.silent = silent;
        this.target = target;
        this.callback = callback;
    }

    @Override // com.dratazo.sdk.external.PSCChannel.PSCChannelCompleteCallback
    public final void onComplete(Object obj) {
        this.channel.syncing = false;
        if (!this.silent) {
            AppExecutors.executeSerial(new ChannelSyncNotifier(DelegateRegistry.getInstance(), 2, this.target, null));
        }
        PSCChannel.PSCChannelCompleteCallback completeCallback = this.callback;
        if (completeCallback != null) {
            completeCallback.onComplete(obj);
        }
    }

    @Override // com.dratazo.sdk.external.PSCChannel.PSCChannelCompleteCallback
    public final void onError(PSCException exception) {
        this.channel.syncing = false;
        if (!this.silent) {
            AppExecutors.executeSerial(new ChannelSyncNotifier(DelegateRegistry.getInstance(), 3, this.target, exception));
        }
        PSCChannel.PSCChannelCompleteCallback completeCallback = this.callback;
        if (completeCallback != null) {
            completeCallback.onError(exception);
        }
    }
}
