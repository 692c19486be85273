// Stand-in for Tink PrimitiveSet.Entry (outside code).
package primitives;

import proto.PrefixType;

public class PrimitiveEntry {
    public PrefixType prefixType;
    public Object primitive;
    public byte[] identifier = new byte[0];

    public final byte[] getIdentifier() {
        return identifier;
    }
}
