package app.callback;

/**
 * Receives the value a result completed with.
 */
public interface ResultCallback {
    void onResult(Object result);
}
