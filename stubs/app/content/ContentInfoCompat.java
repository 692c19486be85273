// Stand-in for androidx core ContentInfoCompat's builder helpers (outside code).
package app.content;

public class ContentInfoCompat {
    public static <T> T createBuilder(Object a0, Object a1) { return null; }
    public static <T> T setLinkUri(Object a0, Object a1) { return null; }
    public static <T> T setExtras(Object a0, Object a1) { return null; }
    public static <T> T setFlags(Object a0, Object a1) { return null; }
}
