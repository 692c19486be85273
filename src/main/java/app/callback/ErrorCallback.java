/*
 * Callback interface that hands an Exception to its single method, onError2.
 */
package app.callback;

public interface ErrorCallback {
    void onError2(Exception e);
}
