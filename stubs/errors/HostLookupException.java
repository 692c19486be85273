// Stand-in for errors.HostLookupException (outside code).
package errors;

public class HostLookupException extends Exception {
    public HostLookupException(Object a0) { }
    public HostLookupException() { }
}
