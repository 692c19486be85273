package app.loader;

/**
 * The first failure among several results: the index of the failed result and its error.
 */
public final class LoadError extends Exception {
    public final int index;
    public final Exception reason;

    public LoadError(int index, Exception reason) {
        super(reason);
        this.index = index;
        this.reason = reason;
    }
}
