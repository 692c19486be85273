// Stand-in for AndroidAsync's host name resolution exception (outside code).
package errors;

public class HostLookupException extends Exception {
    public HostLookupException(Object a0) { }
    public HostLookupException() { }
}
