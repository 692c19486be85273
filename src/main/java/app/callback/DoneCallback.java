/*
 * Callback interface with one no-argument method, onDone.
 */
package app.callback;

public interface DoneCallback {
    void onDone();
}
