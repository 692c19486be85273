/*
 * Puts a peer-supplied certificate list in order as a chain that ends at a certificate the
 * TrustRootFinder accepts. The first certificate is always taken as the starting point. Each round
 * asks the finder for a trusted issuer of the certificate being extended. If it finds none, the
 * round looks through the remaining peer certificates for one whose subject matches and whose key
 * verifies the signature, and moves that one into the result. A self-signed trusted root ends the
 * search at once. At most nine rounds run before it fails.
 */
package app.tls;

import com.google.android.gms.internal.play_billing.E_2;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Builds a chain from the peer's certificates up to a trusted root, following issuer links.
 */
public final class CertificatePathBuilder extends E_2 {
    public final TrustRootFinder rootFinder;

    public CertificatePathBuilder(TrustRootFinder rootFinder) {
        this.rootFinder = rootFinder;
    }

    @Override
    public List e(String hostname, List chain) throws SSLPeerUnverifiedException {
        Deque queue = new ArrayDeque(chain);
        List result = new ArrayList();
        // ArrayDeque.removeFirst throws NoSuchElementException when the peer list is empty.
        result.add(queue.removeFirst());
        boolean foundChain = false;
        // Nine rounds bound the chain length. For example, [leaf, intermediate]: in round 1 the
        // finder returns null, so the intermediate is moved in. In round 2 the finder returns a
        // self-signed root R, and [leaf, intermediate, R] is returned.
        for (int c = 0; c < 9; c++) {
            X509Certificate toSign = (X509Certificate) com.eclipsesource.v8.a_2.h(result, 1);
            X509Certificate root = rootFinder.findRoot(toSign);
            if (root != null) {
                // When the leaf itself is the trusted certificate, it is not added a second time.
                if (result.size() > 1 || !toSign.equals(root)) {
                    result.add(root);
                }
                // A root counts as final only if its issuer equals its subject and its own key
                // verifies it. If verify fails, the search goes on.
                if (root.getIssuerDN().equals(root.getSubjectDN())) {
                    try {
                        root.verify(root.getPublicKey());
                        return result;
                    } catch (GeneralSecurityException ignored) {
                    }
                }
                // Records that a trusted certificate was reached, so that failing to extend the
                // chain later returns the partial result instead of throwing.
                foundChain = true;
            } else {
                boolean foundNext = false;
                for (Iterator i = queue.iterator(); i.hasNext(); ) {
                    X509Certificate signingCandidate = (X509Certificate) i.next();
                    if (toSign.getIssuerDN().equals(signingCandidate.getSubjectDN())) {
                        try {
                            // verify throws on a signature mismatch, so the candidate is skipped.
                            // Removing it from the queue means each peer certificate is used at
                            // most once.
                            toSign.verify(signingCandidate.getPublicKey());
                            i.remove();
                            result.add(signingCandidate);
                            foundNext = true;
                            break;
                        } catch (GeneralSecurityException ignored) {
                        }
                    }
                }
                if (!foundNext) {
                    if (foundChain) {
                        return result;
                    }
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toSign);
                }
            }
        }
        // Reached only when all nine rounds ended without returning or throwing.
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    /**
     * Equality and hash depend only on the root finder, so two builders over equal finders are
     * interchangeable.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        return other instanceof CertificatePathBuilder && ((CertificatePathBuilder) other).rootFinder.equals(rootFinder);
    }

    @Override
    public int hashCode() {
        return rootFinder.hashCode();
    }
}
