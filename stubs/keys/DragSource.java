// Stand-in for Tink KeyTypeManager.KeyFactory (outside code).
package keys;

import com.google.crypto.tink.shaded.protobuf.D_2;
import com.google.crypto.tink.shaded.protobuf.a_2;
import com.google.crypto.tink.shaded.protobuf.h;
import java.security.GeneralSecurityException;

public abstract class DragSource {
    public final int type;
    public final Object config;

    public DragSource(int type, Object config) {
        this.type = type;
        this.config = config;
    }

    public abstract Object newKeyFromFormat(a_2 format) throws GeneralSecurityException;

    public abstract a_2 parseKey(h bytes) throws D_2;

    public abstract void validateKey(a_2 format) throws GeneralSecurityException;
}
