/*
 * Wraps one of two resources behind Closeable, chosen by the constructor. For a selector, close
 * shuts the selector directly. For a stream session, close reports the stream finished with the
 * session's current codec.
 */
package pipeline;

import codec.StreamCodec;

import connection.StreamSession;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.Selector;
import java.nio.channels.spi.AbstractSelector;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import streams.StreamSink;
import streams.StreamSource;

public final class ResourceCloser implements Closeable {
    // 0: wraps a selector, 1: wraps a stream session
    public final int kind;
    /**
     * The selector for kind 0 and the stream source for kind 1; close uses it only for kind 0.
     */
    public final Closeable resource;
    /**
     * A Semaphore for kind 0 and the StreamSession for kind 1; close uses it only for kind 1.
     */
    public final Object session;
    /**
     * An AtomicBoolean for kind 0 and the stream sink for kind 1; close does not read it.
     */
    public final Object state;

    public ResourceCloser(AbstractSelector abstractSelector) {
        this.kind = 0;
        this.resource = abstractSelector;
        this.state = new AtomicBoolean(false);
        this.session = new Semaphore(0);
    }

    @Override
    public final void close() throws IOException {
        switch (this.kind) {
            case 0:
                ((Selector) this.resource).close();
                return;
            default:
                StreamSession streamSession = (StreamSession) this.session;
                StreamCodec codec;
                // The codec is read under the session lock, and streamFinished is called after
                // that lock is released.
                synchronized (streamSession.lock) {
                    codec = streamSession.codec;
                }
                streamSession.streamFinished(true, codec, null);
                return;
        }
    }

    public ResourceCloser(StreamSource source, StreamSink sink, StreamSession streamSession) {
        this.kind = 1;
        this.session = streamSession;
        this.resource = source;
        this.state = sink;
    }
}
