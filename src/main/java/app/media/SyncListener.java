/*
 * Holds a reference to its owning CameraView and implements ValueListener with no methods of its
 * own.
 */
package app.media;

import listeners.ValueListener;

public final class SyncListener implements ValueListener {

    public final CameraView owner;

    public SyncListener(CameraView owner) {
        this.owner = owner;
    }
}
