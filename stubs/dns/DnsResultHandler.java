// Stand-in for dns.DnsResultHandler (outside code).
package dns;

public class DnsResultHandler {
    public <T> T onResult(Object a0, Object a1, Object a2) { return null; }
}
