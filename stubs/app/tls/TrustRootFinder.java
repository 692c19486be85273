// Stand-in for OkHttp TrustRootIndex (outside code).
package app.tls;

import java.security.cert.X509Certificate;

public interface TrustRootFinder {
    X509Certificate findRoot(X509Certificate cert);
}
