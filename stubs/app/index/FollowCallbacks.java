// Stand-in for the map SDK copy's Snappable marker interface (outside code, renamed copy).
package app.index;

public interface FollowCallbacks {
}
