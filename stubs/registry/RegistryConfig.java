// Stand-in for Tink KeyTypeManager (outside code).
package registry;

import java.security.GeneralSecurityException;

public class RegistryConfig {
    public final int kind;
    public final Class keyClass;
    public final PrimitiveFactory[] factories;

    public RegistryConfig(int kind) {
        this.kind = kind;
        this.keyClass = null;
        this.factories = new PrimitiveFactory[0];
    }

    public RegistryConfig(Class keyClass, PrimitiveFactory[] factories) {
        this.kind = 0;
        this.keyClass = keyClass;
        this.factories = factories;
    }

    public static void checkParams(proto.CmacParams params) throws GeneralSecurityException {
        // Only null fails here, while Tink also requires a tag size of 10 to 16 bytes.
        if (params == null) {
            throw new GeneralSecurityException("missing params");
        }
    }
}
