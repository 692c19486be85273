// Stand-in for Tink proto AesCmacKey (outside code).
package proto;

import com.google.crypto.tink.shaded.protobuf.g_2;
import com.google.crypto.tink.shaded.protobuf.h;
import com.google.crypto.tink.shaded.protobuf.v_2;

public final class CmacKey extends com.google.crypto.tink.shaded.protobuf.x_2 {
    private static final CmacKey DEFAULT_INSTANCE = new CmacKey();
    private int version_;
    private h keyValue_ = h.e;
    private CmacParams params_;

    public static v_2 newBuilder() {
        return DEFAULT_INSTANCE.e();
    }

    public static void initVersion(CmacKey key) {
        key.version_ = 0;
    }

    public static void setKeyValue(CmacKey key, g_2 value) {
        key.keyValue_ = value;
    }

    public static void setParams(CmacKey key, CmacParams params) {
        key.params_ = params;
    }

    @Override
    public Object f(int method) {
        switch (util.StateMapper.toState(method)) {
            case 3:
                return new CmacKey();
            case 4:
                return new v_2(DEFAULT_INSTANCE);
            // Other states give null here, while the generated proto also supplies its message
            // info and parser.
            default:
                return null;
        }
    }
}
