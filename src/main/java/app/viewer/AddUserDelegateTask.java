/*
 * Runnable that adds one user delegate to the registry's shared user list when run, skipping it if
 * an equal delegate is already listed, so each delegate is listed at most once.
 */
package app.viewer;

import com.dratazo.sdk.external.PSCViewer;

public final class AddUserDelegateTask implements Runnable {

    public final DelegateRegistry registry;
    public final PSCViewer.PSCUserDelegate delegate;

    public AddUserDelegateTask(DelegateRegistry registry, PSCViewer.PSCUserDelegate delegate) {
        this.registry = registry;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        if (!this.registry.userDelegates.contains(this.delegate)) {
            this.registry.userDelegates.add(this.delegate);
        }
    }
}
