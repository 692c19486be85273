// Stand-in for Glide's ArrayPool (pool.ByteArrayPool, outside code): byte buffers on demand.
package pool;

public class ByteArrayPool {
    public byte[] get(int size) {
        return new byte[size];
    }

    public void put(byte[] array) {
    }
}
