// Stand-in for net.DnsLookupTask (outside code).
package net;

public class DnsLookupTask {
    public Object handler;
}
