package loader;

/**
 * Loads a URL on behalf of a script request; target is that request (an http.Request), which
 * ScriptCallbackRunnable opens once the response headers are in.
 */
public final class LoadUrlRunnable {
    public final Object target;

    public LoadUrlRunnable(Object target) {
        this.target = target;
    }
}
