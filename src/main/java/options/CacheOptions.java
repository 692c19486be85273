package options;

/** What a context cache is made for: the context, whether to set it up, and its settings. */
public final class CacheOptions {
    public Object context;
    public boolean initialize;
    public Object config;
}
