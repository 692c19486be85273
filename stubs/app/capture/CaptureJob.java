// Stand-in for Fotoapparat's take-picture routine (outside code): takes a JPEG with the command's camera,
// waits for it and, when restartPreview is set, starts the preview again.
package app.capture;

import android.hardware.Camera;

import app.detector.DetectorCommand;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CaptureJob implements Callable<Object> {
    public final boolean restartPreview;
    public final DetectorCommand command;

    public CaptureJob(boolean restartPreview, DetectorCommand command) {
        this.restartPreview = restartPreview;
        this.command = command;
    }

    @Override
    public Object call() throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        final byte[][] photo = new byte[1][];
        this.command.camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                photo[0] = data;
                latch.countDown();
            }
        });
        latch.await(10, TimeUnit.SECONDS);
        if (this.restartPreview) {
            this.command.camera.startPreview();
        }
        return photo[0];
    }
}
