/*
 * Buffers incoming data and feeds it through a queue of parse stages in order. Each callback moves
 * the new payload into the shared buffer. It then runs the head stage whenever the buffer holds at
 * least that stage's length, and a stage that returns another stage puts it back at the head. Once
 * the queue is empty, leftover bytes go back to the caller's payload.
 */
package pipeline;

import app.callback.RequestCallback;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;

public final class PacketPipeline implements RequestCallback {
    public final Payload buffer;
    public final ByteOrder byteOrder;
    public final LinkedList stages;

    static {
        new Hashtable();
    }

    public PacketPipeline(Request request) {
        this.stages = new LinkedList();
        new ArrayList();
        this.byteOrder = ByteOrder.BIG_ENDIAN;
        this.buffer = new Payload();
        // Registers itself with the request, so each incoming payload arrives through
        // onRequestComplete.
        request.setDataCallback(this);
    }

    public final void addStage(int i, BundleHolder bundleHolder) {
        // The stage is built before the length check. Lengths of zero or less throw and add
        // nothing.
        FixedLengthStage stage = new FixedLengthStage(i);
        if (i <= 0) {
            throw new IllegalArgumentException("length should be > 0");
        }
        stage.handler = bundleHolder;
        this.stages.add(stage);
    }

    @Override
    public final void onRequestComplete(Request request, Payload payload) {
        Payload pending = this.buffer;
        payload.transferTo(pending);
        LinkedList linkedList;
        // Run stages while enough bytes are buffered for the next one
        while (true) {
            linkedList = this.stages;
            // With 3 bytes buffered and a head stage of length 4, the loop stops and the bytes
            // wait for the next call.
            if (linkedList.size() <= 0 || pending.remaining < ((ParseStage) linkedList.peek()).length) {
                break;
            }
            // Set before every parse, so each stage reads with big-endian order.
            pending.order = this.byteOrder;
            ParseStage parse = ((ParseStage) linkedList.poll()).parse(request, pending);
            if (parse != null) {
                linkedList.addFirst(parse);
            }
        }
        // All stages done: hand the leftover bytes back
        if (linkedList.size() == 0) {
            pending.transferTo(payload);
        }
    }
}
