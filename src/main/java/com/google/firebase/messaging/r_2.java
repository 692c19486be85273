package com.google.firebase.messaging;

import app.bridge.AppHelper;

import channeltasks.ChannelLoadTask;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCViewer;

/**
 * Gets the launcher's channel ready in the background: makes it current and synchronises it, then
 * hands it to the task. Offline, a channel already synchronised once is handed on as it is.
 */
public final class r_2 implements Runnable {
    public final PSCChannel channel;
    public final ChannelLoadTask task;

    public r_2(PSCChannel channel, ChannelLoadTask task) {
        this.channel = channel;
        this.task = task;
    }

    @Override
    public final void run() {
        task.channel = channel;
        if (channel == null) {
            task.onError(new PSCException(PSCException.PSCExceptionType.ChannelIsNull));
            return;
        }
        PSCViewer.getInstance().setCurrentChannel(channel);
        if (!AppHelper.isNetworkConnected() && !channel.isNew()) {
            task.onComplete(channel);
            return;
        }
        channel.synchronize(task, false);
    }
}
