// Stand-in for the map SDK copy's MapListener (outside code, renamed copy).
package app.events;

public interface MapListener {
    void onUserScroll(ScrollEvent event);

    void onUserZoom(ZoomEvent event);
}
