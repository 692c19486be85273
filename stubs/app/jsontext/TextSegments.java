// Stand-in for Jackson's TextBuffer (outside code).
package app.jsontext;

public final class TextSegments {
    public final StringBuilder builder = new StringBuilder();

    public String contentsAsString() {
        return builder.toString();
    }

    public void release() {
        builder.setLength(0);
    }
}
