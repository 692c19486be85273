/*
 * Runnable that adds one publication delegate to the registry's shared publication list when run.
 * The contains check (by equals) keeps each delegate listed at most once, so a repeated add has no
 * further effect.
 */
package app.viewer;

import com.dratazo.sdk.external.PSCViewer;

public final class AddPublicationDelegateTask implements Runnable {

    public final DelegateRegistry registry;
    public final PSCViewer.PSCPublicationDelegate delegate;

    public AddPublicationDelegateTask(DelegateRegistry registry, PSCViewer.PSCPublicationDelegate delegate) {
        this.registry = registry;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        if (!this.registry.publicationDelegates.contains(this.delegate)) {
            this.registry.publicationDelegates.add(this.delegate);
        }
    }
}
