// Stand-in for Fotoapparat's FrameProcessor type (outside code, shrunk copy): the receiver of preview frames,
// whose process(Frame) runs as a bound reference (app.camera.FrameCaptureFunction kind 0).
package listeners;

public interface ValueListener {
}
