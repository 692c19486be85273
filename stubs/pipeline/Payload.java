// Stand-in for AndroidAsync's ByteBufferList (outside code).
package pipeline;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;

public class Payload {
    public final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();
    public int remaining;
    public ByteOrder order = ByteOrder.BIG_ENDIAN;

    public final void add(ByteBuffer b) {
        remaining += b.remaining();
        buffers.addLast(b);
    }

    public final void addFirst(ByteBuffer b) {
        remaining += b.remaining();
        buffers.addFirst(b);
    }

    public final ByteBuffer remove() {
        ByteBuffer b = buffers.removeFirst();
        remaining -= b.remaining();
        return b;
    }

    /** Moves the first count bytes into out. */
    public final void get(Payload out, int count) {
        // Asking for more bytes than remain moves what there is, unlike AndroidAsync's
        // ByteBufferList.get, which throws IllegalArgumentException first.
        while (count > 0 && !buffers.isEmpty()) {
            ByteBuffer b = remove();
            if (b.remaining() <= count) {
                count -= b.remaining();
                out.add(b);
            } else {
                ByteBuffer part = b.duplicate();
                part.limit(part.position() + count);
                b.position(b.position() + count);
                out.add(part);
                addFirst(b);
                count = 0;
            }
        }
    }

    /** A buffer holding at least the next count bytes, at the front; the bytes stay counted. */
    public final ByteBuffer getBuffer(int count) {
        ByteBuffer first = buffers.peekFirst();
        if (first != null && first.remaining() >= count) {
            return first.order(order);
        }
        ByteBuffer joined = ByteBuffer.allocate(remaining);
        while (!buffers.isEmpty()) {
            joined.put(remove());
        }
        joined.flip();
        addFirst(joined);
        return joined.order(order);
    }

    public final void transferTo(Payload target) {
        while (!buffers.isEmpty()) {
            target.add(remove());
        }
    }
}
