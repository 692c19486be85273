// Stand-in for AndroidAsync's DNS result handler (outside code).
package dns;

public class DnsResultHandler {
    public <T> T onResult(Object a0, Object a1, Object a2) { return null; }
}
