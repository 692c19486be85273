package app.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sensor.PageHarness.map;

import android.Manifest;
import android.graphics.Bitmap;
import android.hardware.Camera;
import app.bridge.AppHelper;
import app.detector.DetectorEntry;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import sensor.LocationCallback;
import sensor.PageHarness;

/** Image recognition: a camera frame showing a reference image fires that image's marker on the recognizer. */
@RunWith(RobolectricTestRunner.class)
public class RecognizerJobTest {
    @After
    public void forget() {
        PageHarness.forget();
    }

    @Test
    public void cameraFrameOfTheReferenceImageFiresItsMarker() throws Exception {
        int w = 160, h = 120;
        Random random = new Random(7);
        int[] blocks = new int[(w / 8) * (h / 8)];
        for (int i = 0; i < blocks.length; i++) blocks[i] = random.nextInt(256);
        int[] pixels = new int[w * h];
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int v = blocks[(y / 8) * (w / 8) + x / 8];
                pixels[y * w + x] = 0xff000000 | v << 16 | v << 8 | v;
                frame[y * w + x] = (byte) v;
            }
        }
        File file = AppHelper.getCacheFile("poster.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PageHarness page = new PageHarness().current();
        ResourceLoader recognizer = page.create("reco", map("type", "unit", "stype", "recognizer",
                "markers", map("Poster", map("data", map("id", "poster", "sensitivity", 1))),
                "resources", new ArrayList(Arrays.asList(new ArrayList(Arrays.asList("poster", "poster.png", 1))))), null);
        for (int i = 0; i < 100 && recognizer.dataCache == null; i++) Thread.sleep(50);
        page.create("cam", "unit", "camera", map("previewTargets", new ArrayList(Arrays.asList("reco"))));
        LocationCallback detector = page.create("cameraDetector", "unit", "unit", map("delegates", map("cam", map())));
        page.manager.callViewMethod("cameraDetector", "startSensor", new ArrayList());
        Camera camera = ((DetectorEntry) detector.detectors.get("camback")).camera;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(w, h);
        camera.setParameters(parameters);

        shadowOf(camera).invokePreviewCallback(frame);
        String log = "";
        for (int i = 0; i < 100 && !log.contains("MARKER"); i++) {
            Thread.sleep(50);
            log = page.log();
        }
        assertTrue(log, log.contains("reco MARKER ['poster']".replace('\'', '"')));
    }
}
