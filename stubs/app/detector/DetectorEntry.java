// Stand-in for a Fotoapparat instance (outside code, renamed copy) on the framework camera: the camera of one lens
// shown in a preview view, whose preview frames go to a frame processor, and the worker its captures run on.
package app.detector;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import app.session.CameraSession;

import preview.PreviewView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

public class DetectorEntry {
    public final CameraSession session;
    public final Camera camera;
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final int rotation;
    public volatile boolean released;

    /** Opens the camera facing lensPosition ("front", else the back one); throws when there is none. */
    public DetectorEntry(String lensPosition, View preview, final Function1<Object, Object> frameProcessor) {
        int facing = "front".equals(lensPosition) ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        if (id == -1) {
            throw new IllegalStateException("No " + lensPosition + " camera");
        }
        this.rotation = info.orientation;
        // The camera is opened here, in the constructor and on the calling thread, and keeps the
        // driver's default parameters; Fotoapparat opens and configures it on its worker during
        // start().
        this.camera = Camera.open(id);
        this.session = new CameraSession(camera);
        TextureView textureView = preview instanceof TextureView ? (TextureView) preview
                : preview instanceof PreviewView ? ((PreviewView) preview).textureView : null;
        if (textureView != null) {
            if (textureView.getSurfaceTexture() != null) {
                showPreview(textureView.getSurfaceTexture());
            } else {
                // The preview is shown once the view's surface exists.
                textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        if (!released) {
                            camera.stopPreview();
                            showPreview(surface);
                            camera.startPreview();
                        }
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    }
                });
            }
        }
        if (frameProcessor != null) {
            camera.setPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                if (data != null && size != null) {
                    frameProcessor.invoke(new S7.a_2(new N7.i_2(size.width, size.height), data, rotation));
                }
            });
        }
    }

    private void showPreview(SurfaceTexture texture) {
        try {
            camera.setPreviewTexture(texture);
        } catch (Exception e) {
            Log.w("Fotoapparat", "Preview surface unavailable: " + e);
        }
    }

    public void start() {
        camera.startPreview();
    }

    /**
     * Releases the camera and shuts the worker down, so this entry cannot be started again;
     * Fotoapparat reopens the camera on its next start().
     */
    public void stop() {
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } finally {
            released = true;
            camera.release();
            worker.shutdown();
        }
    }
}
