/*
 * Immutable holder for an unsigned 16-bit little-endian value read from a byte array. Equality and
 * hashing depend only on that value, so two instances read from equal bytes compare equal.
 */
package util.zip.field;

public final class ZipShortValue implements Cloneable {

    public final int value;

    public ZipShortValue(byte[] bytes, int offset) {
        value = readShort(bytes, offset);
    }

    public ZipShortValue() {
        // 0x756E
        value = 30062;
    }

    public static int readShort(byte[] data, int offset) {
        // The low byte comes first, so bytes 34 12 give 0x1234 (4660). The masks keep results in
        // 0..65535, so FF FF gives 65535 rather than a negative number.
        return (((data[offset + 1]) << 8) & 0xFF00) + ((data[offset]) & 0xFF);
    }

    @Override
    public Object clone() {
        try {
            // The class implements Cloneable, so Object.clone does not throw here; the catch only
            // satisfies the checked exception.
            return super.clone();
        } catch (CloneNotSupportedException cnfe) {
            throw new RuntimeException(cnfe);
        }
    }

    @Override
    public boolean equals(Object o) {
        // A null argument already fails the instanceof test, so both conditions return false for
        // null.
        if (o == null || !(o instanceof ZipShortValue)) {
            return false;
        }
        return value == ((ZipShortValue) o).value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    public String toString() {
        return "ZipShort value: " + value;
    }
}
