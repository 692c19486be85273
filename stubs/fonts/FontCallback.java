// Stand-in for fonts.FontCallback (outside code).
package fonts;

public class FontCallback {
    public <T> T onFontRetrieved(Object a0) { return null; }
}
