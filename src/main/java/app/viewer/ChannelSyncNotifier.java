/*
 * Runnable that tells every registered channel delegate about one synchronization event. The
 * action code is mapped through StateMapper.toState: state 0 calls the start callback, 1 the
 * finish callback and 2 the error callback with the stored exception. Any other state dispatches
 * nothing.
 */
package app.viewer;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCViewer;

import java.util.ArrayList;

import util.StateMapper;

public final class ChannelSyncNotifier implements Runnable {

    public final DelegateRegistry registry;
    public final int action;
    public final PSCChannel channel;
    public final PSCException error;

    public ChannelSyncNotifier(DelegateRegistry registry, int action, PSCChannel channel, PSCException error) {
        this.registry = registry;
        this.action = action;
        this.channel = channel;
        // The error is passed on only in state 2, so it may be null for the other events.
        this.error = error;
    }

    @Override
    public void run() {
        switch (StateMapper.toState(this.action)) {
            case 0:
                for (PSCViewer.PSCChannelDelegate delegate : (ArrayList<PSCViewer.PSCChannelDelegate>) this.registry.channelDelegates) {
                    delegate.onChannelSynchronizationStart(this.channel);
                }
                break;
            case 1:
                for (PSCViewer.PSCChannelDelegate delegate : (ArrayList<PSCViewer.PSCChannelDelegate>) this.registry.channelDelegates) {
                    delegate.onChannelSynchronizationFinish(this.channel);
                }
                break;
            case 2:
                for (PSCViewer.PSCChannelDelegate delegate : (ArrayList<PSCViewer.PSCChannelDelegate>) this.registry.channelDelegates) {
                    delegate.onChannelSynchronizationError(this.channel, this.error);
                }
                break;
        }
    }
}
