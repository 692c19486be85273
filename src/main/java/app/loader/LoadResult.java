package app.loader;

/**
 * The values of several results that all completed, in the order the results were given.
 */
public final class LoadResult {
    public final Object[] values;

    public LoadResult(Object[] values) {
        this.values = values;
    }
}
