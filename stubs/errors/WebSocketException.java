// Stand-in for errors.WebSocketException (outside code).
package errors;

public class WebSocketException {
    public WebSocketException(Object a0, Object a1) { }
    public WebSocketException() { }
}
