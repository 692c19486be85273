// Stand-in for Tink proto AesCmacKeyFormat (outside code).
package proto;

import com.google.crypto.tink.shaded.protobuf.D_2;
import com.google.crypto.tink.shaded.protobuf.h;
import com.google.crypto.tink.shaded.protobuf.p_2;

public final class CmacKeyFormat extends com.google.crypto.tink.shaded.protobuf.x_2 {
    private static final CmacKeyFormat DEFAULT_INSTANCE = new CmacKeyFormat();
    private int keySize_;
    private CmacParams params_;

    public int getKeySize() {
        return keySize_;
    }

    public CmacParams getParams() {
        return params_;
    }

    public static CmacKeyFormat parseFrom(h data, p_2 registry) throws D_2 {
        return (CmacKeyFormat) com.google.crypto.tink.shaded.protobuf.x_2.j(DEFAULT_INSTANCE, data, registry);
    }

    @Override
    public Object f(int method) {
        // Other states give null, unlike the generated proto, which answers each of them.
        return util.StateMapper.toState(method) == 3 ? new CmacKeyFormat() : null;
    }
}
