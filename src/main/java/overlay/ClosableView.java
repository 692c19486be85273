package overlay;

/**
 * Something the publication screen closes on Back before anything else (popups, panels).
 */
public interface ClosableView {
    void close();
}
