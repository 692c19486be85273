/*
 * Checks whether a TLS peer's first certificate covers a hostname, using subject alternative names
 * only; the subject common name is never read. A hostname that matches the pattern q9.a_2.p is
 * compared against IP-address SANs (type 7). Any other hostname is lowercased and matched against
 * DNS SANs (type 2), by exact match or a single leading-label wildcard.
 */
package app.tls;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class StrictHostnameVerifier implements HostnameVerifier {
  public static final StrictHostnameVerifier INSTANCE = new StrictHostnameVerifier();

  private static final int DNS_NAME_TYPE = 2;
  private static final int IP_ADDRESS_TYPE = 7;

  @Override public boolean verify(String hostname, SSLSession session) {
    try {
      // getPeerCertificates throws SSLPeerUnverifiedException, an SSLException, when the peer is
      // unverified, and that becomes false.
      Certificate[] certs = session.getPeerCertificates();
      X509Certificate x509 = (X509Certificate) certs[0];
      return matchesCertificate(hostname, x509);
    } catch (SSLException e) {
      return false;
    }
  }

  public static boolean matchesCertificate(
      String hostname, X509Certificate certificate) {
    if (q9.a_2.p.matcher(hostname).matches()) {
      for (String cn : getSubjectAltNamesOfType(certificate, IP_ADDRESS_TYPE)) {
        // Plain case-insensitive string equality; the addresses are not parsed or normalized.
        if (hostname.equalsIgnoreCase(cn)) {
          return true;
        }
      }
      return false;
    }

    // Locale.US keeps lowercasing independent of the device locale, for example Turkish dotted and
    // dotless i.
    String hostnameAsciiLower = hostname.toLowerCase(Locale.US);
    for (String cn : getSubjectAltNamesOfType(certificate, DNS_NAME_TYPE)) {
      if (verifyHostname(hostnameAsciiLower, cn)) {
        return true;
      }
    }
    return false;
  }

  private static boolean verifyHostname(String hostname, String pattern) {
    // Basic sanity checks
    if ((hostname == null) || (hostname.length() == 0)
        || (hostname.startsWith(".")) || hostname.endsWith("..")) {
      // Invalid domain name
      return false;
    }
    if ((pattern == null) || (pattern.length() == 0)
        || (pattern.startsWith(".")) || pattern.endsWith("..")) {
      // Invalid pattern/domain name
      return false;
    }

    // Normalize hostname with a trailing period
    if (!hostname.endsWith(".")) {
      // With trailing dots added to both sides, "example.com" and "example.com." compare equal.
      hostname = hostname.concat(".");
    }
    // Normalize pattern with a trailing period
    if (!pattern.endsWith(".")) {
      pattern = pattern.concat(".");
    }
    // The hostname arrives already lowercased from matchesCertificate; only the pattern needs it
    // here.
    pattern = pattern.toLowerCase(Locale.US);

    if (!pattern.contains("*")) {
      return hostname.equals(pattern);
    }

    // Only a single leading "*." wildcard is allowed, and it matches exactly one label
    if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1
        || hostname.length() < pattern.length() || "*.".equals(pattern)) {
      return false;
    }
    // The suffix keeps its leading dot: "*.example.com." becomes ".example.com.".
    String suffix = pattern.substring(1);
    if (!hostname.endsWith(suffix)) {
      return false;
    }
    int prefixLength = hostname.length() - suffix.length();
    // The wildcard must cover exactly one label. For "a.b.example.com." (16 characters) and the
    // suffix ".example.com." (13), prefixLength is 3, and a dot is found at index 1, so it is
    // rejected. "a.example.com." passes.
    if (prefixLength > 0 && hostname.lastIndexOf('.', prefixLength - 1) != -1) {
      return false;
    }
    return true;
  }

  /**
   * Returns an empty list when the certificate has no SANs or they cannot be parsed. Entries with
   * fewer than two elements, another type or a null value are skipped.
   */
  public static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
    List<String> result = new ArrayList<>();
    try {
      Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
      if (subjectAltNames == null) {
        return Collections.emptyList();
      }
      for (List<?> subjectAltName : subjectAltNames) {
        if (subjectAltName == null || subjectAltName.size() < 2) {
          continue;
        }
        Integer altNameType = (Integer) subjectAltName.get(0);
        if (altNameType != null && altNameType == type) {
          String altName = (String) subjectAltName.get(1);
          if (altName != null) {
            result.add(altName);
          }
        }
      }
      return result;
    } catch (CertificateParsingException e) {
      return Collections.emptyList();
    }
  }

  /**
   * IP-address SANs come first, then DNS names. The list is presized to the combined count.
   */
  public static ArrayList getSubjectAltNames(X509Certificate cert) {
    List<String> ips = getSubjectAltNamesOfType(cert, IP_ADDRESS_TYPE);
    List<String> hosts = getSubjectAltNamesOfType(cert, DNS_NAME_TYPE);
    int size = ips.size() + hosts.size();
    ArrayList<String> result = new ArrayList<>(size);
    result.addAll(ips);
    result.addAll(hosts);
    return result;
  }
}
