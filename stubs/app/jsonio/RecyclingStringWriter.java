// Stand-in for Jackson's SegmentedStringWriter (outside code): segments holds the text written.
package app.jsonio;

import app.jsontext.TextSegments;

import com.fasterxml.jackson.core.util.BufferRecycler;

import java.io.Writer;

public final class RecyclingStringWriter extends Writer {
    public final TextSegments segments = new TextSegments();
    /**
     * This is only held here, while Jackson's writer takes its text segments from this recycler.
     */
    public final BufferRecycler recycler;

    public RecyclingStringWriter(BufferRecycler recycler) {
        this.recycler = recycler;
    }

    @Override
    public void write(char[] buffer, int offset, int length) {
        segments.builder.append(buffer, offset, length);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
