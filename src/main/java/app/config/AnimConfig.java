package app.config;

/**
 * Animation settings read by the players before they sort or set up markers. The values are
 * read but not used further.
 */
public final class AnimConfig {
    public static int flags = 0;
    public static int baseValue = 0;
    public static int defaultValue = 0;
    public static int mode = 0;
}
