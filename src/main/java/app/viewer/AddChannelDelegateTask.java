/*
 * Runnable that adds one channel delegate to the registry's shared channel list when run. The
 * contains check (by equals) keeps each delegate listed at most once, so running it twice has no
 * further effect.
 */
package app.viewer;

import com.dratazo.sdk.external.PSCViewer;

public final class AddChannelDelegateTask implements Runnable {

    public final DelegateRegistry registry;
    public final PSCViewer.PSCChannelDelegate delegate;

    public AddChannelDelegateTask(DelegateRegistry registry, PSCViewer.PSCChannelDelegate delegate) {
        this.registry = registry;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        if (!this.registry.channelDelegates.contains(this.delegate)) {
            this.registry.channelDelegates.add(this.delegate);
        }
    }
}
