// Stand-in for androidx emoji2's EmojiCompat.InitCallback (app.lifecycle.LifecycleObserver, outside
// code).
package app.lifecycle;

public abstract class LifecycleObserver {
    public void onLoaded() {
    }

    public void onLoadFailed() {
    }
}
