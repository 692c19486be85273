// Stand-in for socket.io's Emitter, base of the engine.io WebSocket transport (emit) (outside code).
package events;

public class DragSource {
    public <T> T emit(Object a0, Object a1) { return null; }
}
