// Stand-in for engine.io-client's EngineIOException for WebSocket errors (outside code).
package errors;

public class WebSocketException {
    public WebSocketException(Object a0, Object a1) { }
    public WebSocketException() { }
}
