// Stand-in for the map SDK copy's ScrollEvent (outside code, renamed copy).
package app.events;

public class ScrollEvent {
    public final boolean userInitiated;

    public ScrollEvent(boolean userInitiated) {
        this.userInitiated = userInitiated;
    }
}
