package host;

/**
 * What a bridge web view calls back when its page has finished loading; the subclass holds the
 * page element the web view belongs to.
 */
public abstract class AbstractMapHandler {
}
