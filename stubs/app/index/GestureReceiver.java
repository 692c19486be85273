// Stand-in for the map SDK copy's MapEventsReceiver (outside code, renamed copy).
package app.index;

public interface GestureReceiver {
}
