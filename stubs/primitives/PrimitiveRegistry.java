// Stand-in for Tink Registry (outside code).
package primitives;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

public final class PrimitiveRegistry {
    public static final List<Object> keyManagers = new ArrayList<>();
    public static final List<WrapperFactory> wrappers = new ArrayList<>();

    public static synchronized void registerKeyManager(Object manager, boolean newKeyAllowed) throws GeneralSecurityException {
        // Ignores newKeyAllowed and accepts repeats, unlike Tink's Registry, which rejects
        // conflicting managers for a type URL.
        keyManagers.add(manager);
    }

    public static synchronized void registerWrapper(WrapperFactory wrapper) throws GeneralSecurityException {
        wrappers.add(wrapper);
    }
}
