package com.dratazo.sdk.core.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** The full-screen video activity plays the local file it is given. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {
    @Test
    public void playsALocalFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        assertTrue(file.createNewFile());
        String url = Uri.fromFile(file).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PSCVideoViewActivity.class)
                .putExtra("EXTRA_VideoViewActivityUrl", url);
        PSCVideoViewActivity activity = Robolectric.buildActivity(PSCVideoViewActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(activity.videoView);
        assertEquals(url, video.getVideoURIString());
        // Robolectric's VideoView has no surface: the player's prepared call is made here, as Android makes it.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.videoView.isPlaying());
    }
}
