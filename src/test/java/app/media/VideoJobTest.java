/*
 * Checks the full-screen video path of t3-media. Tapping t3-open must start a video activity whose
 * URL extra is the cached path of the module's clip. That activity is built from the captured
 * intent, its VideoView is told the clip is prepared and must start, and pressing back must finish
 * it and let the page show its opened and closed markers. The tap helper, the element lookup and
 * the module URL are shared with MediaJobTest.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;
import app.bridge.AppHelper;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.activity.video.PSCVideoViewActivity;
import com.dratazo.viewer.Publications;
import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** The full-screen video of a downloaded publication (src/test/data/demo-channel/t3-media). */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Publications.backend(new File("src/test/data"));
    }

    @Test
    public void fullScreenVideoPlaysTheCachedClipAndClosesBackToThePage() throws Exception {
        PSCProjectFolderActivity player = Publications.open("t3-media");
        MediaJobTest.tap(MediaJobTest.element(player, "t3-open"));
        // A one-element array, because the lambda below cannot assign a local variable.
        Intent[] next = new Intent[1];
        // Polls the application's shadow for a started activity. getNextStartedActivity consumes
        // the entry it returns, so the intent is kept in next[0].
        assertTrue(Publications.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
        String clip = AppHelper.getCachedFilePath(MediaJobTest.MODULE + "clip.mp4");
        assertEquals(clip, next[0].getStringExtra("EXTRA_VideoViewActivityUrl"));
        assertTrue(new File(clip).isFile());

        // Building the activity from the captured intent lets it read the same URL extra that the
        // page set.
        PSCVideoViewActivity full = Robolectric.buildActivity(PSCVideoViewActivity.class, next[0]).setup().get();
        ShadowVideoView video = shadowOf((VideoView) full.videoView);
        assertEquals(clip, video.getVideoURIString());
        // The media framework reports the clip prepared.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        // Once prepared, the video view must have been told to start.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // The back press finishes the video activity, but the result is not routed to the player
        // by itself. The cancelled result is therefore delivered to the player through its shadow,
        // with the same intent.
        full.onBackPressed();
        shadowOf(player).receiveResult(next[0], Activity.RESULT_CANCELED, null);
        View opened = MediaJobTest.element(player, "t3-opened"), closed = MediaJobTest.element(player, "t3-closed");
        assertTrue(Publications.waitFor(() -> full.isFinishing() && opened.isShown() && closed.isShown(), 5000));
        Publications.close(player);
    }
}
