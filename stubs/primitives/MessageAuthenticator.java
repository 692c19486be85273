// Stand-in for Tink Mac (outside code).
package primitives;

import java.security.GeneralSecurityException;

public interface MessageAuthenticator {
    void verify(byte[] tag, byte[] data) throws GeneralSecurityException;

    byte[] computeMac(byte[] data) throws GeneralSecurityException;
}
