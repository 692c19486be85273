package app.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sensor.PageHarness.map;

import android.content.Intent;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sensor.PageHarness;

/** The 3D object element hands its model to the AR scene viewer, served by the local file server. */
@RunWith(RobolectricTestRunner.class)
public class ArViewerJobTest {
    @After
    public void forget() {
        PageHarness.forget();
    }

    @Test
    public void activateArStartsTheSceneViewerOnTheModel() throws Exception {
        PageHarness page = new PageHarness().current();
        ArViewerHandler ar = page.create("ar", "unit", "object3d", null);
        // What the page client sends once the page has loaded: the options and the resource base paths.
        ar.dispatchToPage(new ArrayList(Arrays.asList(map("path", "chair.glb"), map(), new ArrayList(Arrays.asList(map("path", "pub/models/"))))), "__ps_initialize");
        page.manager.callViewMethod("ar", "sendEvent", new ArrayList(Arrays.asList("activateAR")));

        Intent intent = shadowOf(page.manager.activity).getNextStartedActivity();
        assertEquals("com.google.ar.core", intent.getPackage());
        assertEquals("https://arvr.google.com/scene-viewer/1.0?file=http%3A%2F%2Flocalhost%3A" + app.server.FileServer.port
                + "%2Fpub%2Fmodels%2Fchair.glb&mode=ar_preferred", intent.getDataString());
    }
}
