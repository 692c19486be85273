/*
 * Provides a reader for an unsigned 32-bit little-endian value stored in a byte array.
 */
package util.zip.field;

public abstract class ZipLongBase implements Cloneable {

    public static long readLong(byte[] data, int offset) {
        // The masks undo sign extension. For example, bytes 00 00 00 80 give 2147483648, and bytes
        // FF 00 00 00 give 255.
        long field = (((long) data[offset + 3]) << 24) & 0xFF000000L;
        field += (((long) data[offset + 2]) << 16) & 0xFF0000;
        field += (((long) data[offset + 1]) << 8) & 0xFF00;
        return field + (((long) data[offset]) & 0xFF);
    }

}
