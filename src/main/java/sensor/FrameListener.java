package sensor;

/**
 * A view that shows a camera detector's preview and receives its frames (CameraView).
 */
public interface FrameListener {
}
