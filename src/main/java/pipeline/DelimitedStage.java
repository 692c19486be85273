/*
 * A parse stage that passes payload bytes up to a delimiter byte on to the next callback, one
 * buffer at a time. parse returns null once the delimiter is consumed, or returns itself so the
 * pipeline runs it again on later data.
 */
package pipeline;

import app.callback.RequestCallback;

import java.nio.ByteBuffer;

public final class DelimitedStage extends ParseStage {
    public byte delimiter;
    public RequestCallback next;

    public DelimitedStage(int i) {
        super(i);
    }

    @Override
    public final ParseStage parse(Request request, Payload payload) {
        Payload output = new Payload();
        // Starts true, so an empty payload counts as finished and parse returns null.
        boolean found = true;
        while (payload.buffers.size() > 0) {
            ByteBuffer buffer = payload.remove();
            // The mark lets the scan be undone, so each buffer is left unread for whatever takes
            // it next.
            buffer.mark();
            int count = 0;
            while (buffer.remaining() > 0) {
                if (buffer.get() == this.delimiter) {
                    found = true;
                } else {
                    found = false;
                }
                if (found) {
                    break;
                }
                count++;
            }
            buffer.reset();
            // For "ab;c" with delimiter ';' the scan stops at count 2. "ab" goes to output, ';' is
            // dropped and "c" stays in the payload.
            if (!found) {
                output.add(buffer);
            } else {
                // Pass on the bytes before the delimiter, then drop the delimiter itself
                payload.addFirst(buffer);
                payload.get(output, count);
                payload.getBuffer(1).get();
                payload.remaining--;
                break;
            }
        }
        this.next.onRequestComplete(request, output);
        if (found) {
            return null;
        }
        return this;
    }
}
