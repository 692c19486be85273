// Stand-in for rpc.RequestTimeoutException (outside code).
package rpc;

public class RequestTimeoutException {
    public RequestTimeoutException(Object a0, Object a1) { }
    public RequestTimeoutException() { }
}
