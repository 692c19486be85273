/*
 * Drives the t4-reco image recognizer end to end under Robolectric. A back-facing shadow camera
 * and the camera permission are set up before the publication opens. The test then waits until the
 * recognizer has its data cache and at least one detector, and feeds that detector's camera two
 * NV21 preview frames. A uniform grey frame must log no marker event, while a frame whose luma
 * plane carries the poster's pixels must log the poster's marker. The @After method closes the
 * player even when an assertion fails.
 */
package app.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import app.bridge.AppHelper;
import app.detector.DetectorEntry;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.viewer.Publications;
import java.io.File;
import java.util.Arrays;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import sensor.PageHarness;

/**
 * Image recognition (t4-reco): the recognizer indexes its poster, a module file; when the world is displayed the page
 * starts a scan, and a camera frame showing the poster fires the poster's marker, a blank frame none.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognizerJobTest {
    /**
     * Kept in a field so that close() can shut the player after a failed assertion too.
     */
    private PSCProjectFolderActivity player;

    @BeforeClass
    public static void backend() throws Exception {
        Publications.backend(new File("src/test/data"));
    }

    @After
    public void close() throws Exception {
        if (player != null) Publications.close(player);
    }

    @Test
    public void cameraFrameOfThePosterFiresItsMarker() throws Exception {
        // Registered before the publication opens, so a detector set up while it opens can find a
        // back-facing camera at index 0 and the camera permission already granted.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        player = Publications.open("t4-reco");
        ResourceLoader recognizer = (ResourceLoader) player.session.manager.getViewProxy("t4-reco");
        // Both conditions are needed: frames go to the first detector's camera, so at least one
        // detector must exist before it is read.
        assertTrue(Publications.waitFor(() -> recognizer.dataCache != null && !recognizer.callback.detectors.isEmpty(), 5000));
        Camera camera = ((DetectorEntry) recognizer.callback.detectors.values().iterator().next()).camera;
        // The poster is decoded from the cache file of the module URL, where the downloaded
        // module's files are kept.
        Bitmap poster = BitmapFactory.decodeFile(AppHelper.getCacheFile("http://127.0.0.1:8765/modules/t4-reco-m1/t4-poster.png").getPath());
        int w = poster.getWidth(), h = poster.getHeight();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size matches the poster, so each luma byte of the frame lines up with one
        // poster pixel.
        parameters.setPreviewSize(w, h);
        camera.setParameters(parameters);
        // NV21: the poster's grey levels, then neutral chroma.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // A clone is handed over, so the luma overwrite below cannot alter the blank frame that
        // was passed in.
        shadowOf(camera).invokePreviewCallback(frame.clone());
        assertFalse(PageHarness.logWith(player, "MARKER").contains("MARKER"));
        // Only the luma plane is overwritten, and the chroma keeps the 128 fill. The cast keeps
        // the lowest byte of the ARGB int, which is its blue channel.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) frame[y * w + x] = (byte) poster.getPixel(x, y);
        shadowOf(camera).invokePreviewCallback(frame);
        String log = PageHarness.logWith(player, "MARKER");
        // The expected log line is the element id, the event name and a JSON array holding the
        // poster's name.
        assertTrue(log, log.contains("t4-reco MARKER [\"t4-poster\"]"));
    }
}
