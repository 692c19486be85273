// Stand-in for the map SDK copy's ZoomEvent (outside code, renamed copy).
package app.events;

public class ZoomEvent {
    public final boolean userInitiated;

    public ZoomEvent(boolean userInitiated) {
        this.userInitiated = userInitiated;
    }
}
