package app.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sensor.PageHarness.map;

import android.Manifest;
import android.hardware.Camera;
import app.detector.DetectorEntry;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import sensor.LocationCallback;
import sensor.PageHarness;

/** The camera element: the camera detector shows the back camera's preview in it, and a photo taken reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobTest {
    @After
    public void forget() {
        PageHarness.forget();
    }

    @Test
    public void cameraDetectorPreviewsAndCapturedPhotoReachesThePage() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PageHarness page = new PageHarness().current();
        page.create("cam", "unit", "camera", null);
        LocationCallback detector = page.create("cameraDetector", "unit", "unit", map("delegates", map("cam", map())));
        page.manager.callViewMethod("cameraDetector", "startSensor", new ArrayList());
        DetectorEntry entry = (DetectorEntry) detector.detectors.get("camback");
        assertTrue(shadowOf(entry.camera).isPreviewing());

        page.manager.callViewMethod("cam", "capturePhoto", new ArrayList());
        String log = "";
        for (int i = 0; i < 100 && !log.contains("capturedPhoto"); i++) {
            Thread.sleep(50);
            log = page.log();
        }
        assertTrue(log, log.matches("cam capturedPhoto \\[\".*/\\w+\\.jpg\",\"\\w+\"\\]"));
        page.manager.callViewMethod("cameraDetector", "stopSensor", new ArrayList());
        assertTrue(shadowOf(entry.camera).isReleased());
    }
}
