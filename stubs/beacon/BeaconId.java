// Stand-in for AltBeacon's Identifier (outside code, renamed copy): an identifier's bytes, parsed from hex.
package beacon;

import java.math.BigInteger;

public class BeaconId {
    public final byte[] value;

    public BeaconId(byte[] value) {
        this.value = value;
    }

    /** parse: "0x" followed by an even number of hex digits. */
    public static BeaconId c(String text) {
        if (text == null || !text.toLowerCase().startsWith("0x") || text.length() < 4 || (text.length() % 2) != 0) {
            throw new IllegalArgumentException("Unable to parse Identifier: " + text);
        }
        String hex = text.substring(2);
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Unable to parse Identifier: " + text);
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return new BeaconId(bytes);
    }

    /** compareTo. */
    public int a(BeaconId other) {
        if (value.length != other.value.length) {
            return value.length < other.value.length ? -1 : 1;
        }
        return new BigInteger(1, value).compareTo(new BigInteger(1, other.value));
    }

    /** The identifier as "0x" and lower-case hex digits. */
    public String getValue() {
        StringBuilder text = new StringBuilder("0x");
        for (byte b : value) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return getValue();
    }
}
