// Stand-in for AndroidAsync's host lookup task (its handler gets the addresses) (outside code).
package net;

public class DnsLookupTask {
    public Object handler;
}
