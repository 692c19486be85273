package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.viewer.Publications;
import java.io.File;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The 3D object element (t4-ar): once its page has loaded, it knows its model from the page's initialize payload
 * (its properties' path under its first resource's path); a tap on "View in AR" hands the model, served by the local
 * file server, to the AR scene viewer. Taps reach the core as its gesture events.
 */
@RunWith(RobolectricTestRunner.class)
public class ArViewerJobTest {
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
    public void activateArStartsTheSceneViewerOnTheModel() throws Exception {
        player = Publications.open("t4-ar");
        ArViewerHandler ar = (ArViewerHandler) player.session.manager.getViewProxy("t4-ar");
        assertTrue(Publications.waitFor(() -> ar.webView != null, 5000));
        // Robolectric's web view finishes the next page it loads: the one "Load the viewer" asks for.
        shadowOf(ar.webView).performSuccessfulPageLoadClientCallbacks();
        player.session.manager.evaluateScript("window.core.triggerEvent('t4-ar-load', 'tap', [])", null);
        assertTrue(Publications.waitFor(() -> ar.ready, 5000));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        player.session.manager.evaluateScript("window.core.triggerEvent('t4-ar-go', 'tap', [])", null);
        Intent[] intent = new Intent[1];
        assertTrue(Publications.waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
        assertEquals("com.google.ar.core", intent[0].getPackage());
        assertEquals("https://arvr.google.com/scene-viewer/1.0?file=http%3A%2F%2Flocalhost%3A" + app.server.FileServer.port
                + "%2Fmodels%2Fchair.glb&mode=ar_preferred", intent[0].getDataString());
    }
}
