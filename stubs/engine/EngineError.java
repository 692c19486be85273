// Stand-in for socket.io-client's reconnect error, as the reconnect handler receives it (outside code).
package engine;

public class EngineError {
}
