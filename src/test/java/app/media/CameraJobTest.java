/*
 * Checks that the camera element starts the back camera's preview and that a photo taken by it
 * reaches the page. A back-facing camera is registered with Robolectric and the camera permission
 * granted before the publication opens, because the page starts the detector when the world is
 * displayed. The test then finds the camera that the detector holds under the element id and
 * checks it is previewing. Last, it searches the page's log for a capturedPhoto entry.
 */
package app.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import app.detector.DetectorEntry;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.viewer.Publications;
import java.io.File;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import sensor.LocationCallback;
import sensor.PageHarness;

/**
 * The camera element of a world (t4-camera): when the world is displayed its page starts the camera detector, which
 * shows the back camera's preview in the element, and takes a photo, which reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraJobTest {
    private PSCProjectFolderActivity player;

    /**
     * Runs once for the class, so every test here opens its publications from the same test data
     * folder.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Publications.backend(new File("src/test/data"));
    }

    @After
    public void close() throws Exception {
        // player stays null when open throws, so there is nothing to close then.
        if (player != null) Publications.close(player);
    }

    @Test
    public void cameraDetectorPreviewsAndCapturedPhotoReachesThePage() throws Exception {
        // Camera id 0 is described as facing back, which lets the detector find a back camera in
        // the emulated device.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        player = Publications.open("t4-camera");
        LocationCallback detector = (LocationCallback) player.session.manager.getViewProxy("cameraDetector");
        // The detector keeps its entries by element id; the shadow of the entry's camera tells
        // whether startPreview has run.
        assertTrue(shadowOf(((DetectorEntry) detector.detectors.get("t4-camback")).camera).isPreviewing());
        String log = PageHarness.logWith(player, "capturedPhoto");
        // (?s) lets .* cross line breaks, so the entry can sit anywhere in the log but must begin
        // a line. It matches, for example, a line t4-cam capturedPhoto ["/files/abc.jpg","abc"]: a
        // path ending in a word-named .jpg, then one word.
        assertTrue(log, log.matches("(?s).*\nt4-cam capturedPhoto \\[\".*/\\w+\\.jpg\",\"\\w+\"\\].*"));
    }
}
