// Stand-in for Glide's LifecycleListener (outside code).
package app.target;

public class LifecycleObserver {
    public <T> T onStart() { return null; }
    public <T> T onPause() { return null; }
    public <T> T onStop() { return null; }
}
