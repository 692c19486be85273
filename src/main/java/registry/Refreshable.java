package registry;

/** A screen that redraws itself when the session changes (theme, channel). */
public interface Refreshable {
    void refresh();
}
