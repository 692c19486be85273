// Stand-in for androidx core's FontRequestCallback (onFontRetrieved) (outside code).
package fonts;

public class FontCallback {
    public <T> T onFontRetrieved(Object a0) { return null; }
}
