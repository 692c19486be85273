// Stand-in for Glide's RecyclableBufferedInputStream (stream.MarkableInputStream, outside code).
package stream;

import java.io.BufferedInputStream;
import java.io.InputStream;

import pool.ByteArrayPool;

public class MarkableInputStream extends BufferedInputStream {
    public MarkableInputStream(InputStream in, ByteArrayPool pool) {
        super(in, 64 * 1024);
    }
}
