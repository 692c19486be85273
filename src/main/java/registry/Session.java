package registry;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import java.util.ArrayList;

import tasks.FragmentTask;

/**
 * Who is told of app-wide changes: refreshables (redraw), scope listeners (sort and filter
 * notifications) and colour listeners (theme colours).
 */
public final class Session {
    private static Session instance;

    public final ArrayList refreshables = new ArrayList();
    public final ArrayList scopeListeners = new ArrayList();
    public final ArrayList listeners = new ArrayList();

    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    /** A sort or filter notification: the lists reload with the stored choices. */
    public void post(Object notification) {
        for (Object listener : new ArrayList(scopeListeners)) {
            if (listener instanceof PublicationsListFragment) {
                PSCHelper.THREAD().runOnUiThread(new FragmentTask((PublicationsListFragment) listener, 2));
            }
        }
    }
}
