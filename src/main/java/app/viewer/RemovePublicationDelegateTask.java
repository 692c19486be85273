/*
 * Runnable that removes a publication delegate from the registry's list. ArrayList.remove(Object)
 * drops the first equal entry; an absent delegate leaves the list unchanged.
 */
package app.viewer;

import com.dratazo.sdk.external.PSCViewer;

public final class RemovePublicationDelegateTask implements Runnable {

    public final DelegateRegistry registry;
    public final PSCViewer.PSCPublicationDelegate delegate;

    public RemovePublicationDelegateTask(DelegateRegistry registry, PSCViewer.PSCPublicationDelegate delegate) {
        this.registry = registry;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        this.registry.publicationDelegates.remove(this.delegate);
    }
}
