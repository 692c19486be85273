// Stand-in for Play services MessengerIpcClient's request timeout exception (outside code).
package rpc;

public class RequestTimeoutException {
    public RequestTimeoutException(Object a0, Object a1) { }
    public RequestTimeoutException() { }
}
