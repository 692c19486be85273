// Stand-in for the map SDK copy's ISafeCanvas (outside code, renamed copy): a canvas that offsets what it draws.
package app.graphics;

public interface CanvasOps {
}
