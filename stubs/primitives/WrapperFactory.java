// Stand-in for Tink PrimitiveWrapper (outside code).
package primitives;

import session.Session;

public interface WrapperFactory {
    Class getPrimitiveClass();

    Object wrap(Session primitiveSet) throws java.security.GeneralSecurityException;

    Class getInputClass();
}
