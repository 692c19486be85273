package app.index;

/**
 * Active follow modes used by FollowOverlay.
 */
public enum FollowMode {
    /**
     * User scroll, zoom and move gestures reset the mode to NONE.
     */
    NONE,
    FOLLOW,
    FOLLOW_BEARING
}
