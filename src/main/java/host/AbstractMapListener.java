package host;

/**
 * What a bridge web view hands the page's bridge messages to; the subclass holds the page
 * element the web view belongs to.
 */
public abstract class AbstractMapListener {
}
