/*
 * Runnable that removes a channel delegate from the registry's list. ArrayList.remove(Object)
 * drops the first equal entry; an absent delegate leaves the list unchanged.
 */
package app.viewer;

import com.dratazo.sdk.external.PSCViewer;

public final class RemoveChannelDelegateTask implements Runnable {

    public final DelegateRegistry registry;
    public final PSCViewer.PSCChannelDelegate delegate;

    public RemoveChannelDelegateTask(DelegateRegistry registry, PSCViewer.PSCChannelDelegate delegate) {
        this.registry = registry;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        this.registry.channelDelegates.remove(this.delegate);
    }
}
