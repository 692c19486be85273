// Stand-in for Guava's UrlEscapers (outside code).
package app.escape;

public final class EscaperRegistry {
    public static final UrlComponentEscaper defaultEscaper = new UrlComponentEscaper("-_.!~*'()", false);

    private EscaperRegistry() {
    }
}
