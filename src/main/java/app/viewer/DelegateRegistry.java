/*
 * Holds the shared lists of channel, publication and user delegates in a single process-wide
 * instance. The add and remove tasks fill and empty these lists, and the notifier tasks read them.
 * Publication events are queued on the serial executor as notifier tasks.
 */
package app.viewer;

import app.bridge.AppExecutors;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import java.util.ArrayList;

public final class DelegateRegistry {

    public static DelegateRegistry instance;

    public ArrayList channelDelegates;
    public ArrayList publicationDelegates;
    public ArrayList userDelegates;

    // Singleton
    public static DelegateRegistry getInstance() {
        // Created on the first call with three empty lists; every later call returns that same
        // object.
        if(DelegateRegistry.instance == null) {
            DelegateRegistry registry = new DelegateRegistry();
            registry.channelDelegates = new ArrayList<>();
            registry.publicationDelegates = new ArrayList<>();
            registry.userDelegates = new ArrayList<>();
            instance = registry;
        }
        return DelegateRegistry.instance;
    }

    public void notifyPublicationEvent(final int eventType, final PSCPublication publication, final PSCException error) {
        // The notifier's constructor takes the publication before the event type, the reverse of
        // this method's parameters.
        AppExecutors.executeSerial(new PublicationEventNotifier(this, publication, eventType, error));
    }
}
