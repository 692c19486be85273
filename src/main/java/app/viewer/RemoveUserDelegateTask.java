/*
 * Runnable that removes a user delegate from the registry's list by equals, dropping only the
 * first match; an absent delegate leaves the list unchanged.
 */
package app.viewer;

import com.dratazo.sdk.external.PSCViewer;

public final class RemoveUserDelegateTask implements Runnable {

    public final DelegateRegistry registry;
    public final PSCViewer.PSCUserDelegate delegate;

    public RemoveUserDelegateTask(DelegateRegistry registry, PSCViewer.PSCUserDelegate delegate) {
        this.registry = registry;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        this.registry.userDelegates.remove(this.delegate);
    }
}
