/*
 * Reloads or closes the open publication by recreating the activity that shows it. run walks from
 * the current publication to the current session, then to its view proxy manager and that
 * manager's activity, and does nothing if any link in that chain is null. Both paths set two flags
 * on the activity before recreating it: firstFlag is true for reload and false for close, and
 * secondFlag carries silent.
 */
package viewer;

import storage.AppContext;
import app.publication.PublicationSession;
import app.viewer.DelegateRegistry;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.dratazo.sdk.external.PSCPublication;

import compat.ActivityHelper;

import header.PublicationManager;

public final class CurrentPublicationTask implements Runnable {
    // 0 reloads the current publication, any other value closes it
    public final int action;
    /**
     * When true, the reload path sends no event. In either path the value is stored on the
     * activity as secondFlag.
     */
    public final boolean silent;

    public CurrentPublicationTask(int action, boolean silent) {
        this.action = action;
        this.silent = silent;
    }

    @Override
    public final void run() {
        // SdkViewer posts this task to the main thread with 0 for reload and 1 for close.
        switch (this.action) {
            case 0:
                PublicationManager manager = PublicationManager.getInstance();
                PSCPublication publication = (PSCPublication) manager.currentPublication;
                if (publication != null) {
                    PublicationSession session = AppContext.getInstance().getCurrentSession();
                    if (session != null) {
                        ViewProxyManager viewProxyManager = session.manager;
                        if (viewProxyManager != null) {
                            PSCProjectFolderActivity activity = viewProxyManager.activity;
                            if (activity != null) {
                                // Delegates get event 8 with the publication only on a non-silent
                                // reload; the close path sends no event at all.
                                boolean silent = this.silent;
                                if (!silent) {
                                    DelegateRegistry.getInstance().notifyPublicationEvent(8, publication, null);
                                }
                                // The flags are written before recreate, so they are already set
                                // on the activity when it is recreated.
                                activity.firstFlag = Boolean.TRUE;
                                activity.secondFlag = Boolean.valueOf(silent);
                                ActivityHelper.recreate(activity);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                PublicationManager manager2 = PublicationManager.getInstance();
                PSCPublication current = (PSCPublication) manager2.currentPublication;
                PublicationSession currentSession;
                PSCProjectFolderActivity currentActivity;
                // This is the same null chain as the reload path, written as one condition; the
                // first null ends the task.
                if (current == null || (currentSession = AppContext.getInstance().getCurrentSession()) == null || currentSession.manager == null || (currentActivity = currentSession.manager.activity) == null) {
                    return;
                }
                currentActivity.firstFlag = Boolean.FALSE;
                currentActivity.secondFlag = Boolean.valueOf(this.silent);
                ActivityHelper.recreate(currentActivity);
                return;
        }
    }
}
