// Stand-in for Glide's LifecycleListener (outside code).
package app.core;

public interface LifecycleListener {
    void dispatchStart();

    void dispatchPause();

    void dispatchStop();
}
