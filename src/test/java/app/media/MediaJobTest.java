package app.media;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.bridge.AppHelper;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.viewer.Publications;
import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Media elements of a publication (src/test/data/demo-channel/t3-media) downloaded and opened in the player. */
@RunWith(com.dratazo.viewer.Start.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaJobTest {
    static final String MODULE = "http://127.0.0.1:8765/modules/t3-media-m1/";

    @BeforeClass
    public static void backend() throws Exception {
        Publications.backend(new File("src/test/data"));
    }

    static <T> T element(PSCProjectFolderActivity player, String id) {
        return (T) player.session.manager.getViewProxy(id);
    }

    /** A finger down and up on the middle of the view, sent to its window as the screen does. */
    static void tap(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Publications.waitFor(() -> false, 300);
    }

    /**
     * One publication per process: its module zip unpacks the Lottie and sequence archives where the players read
     * them, its font zip gives a text its face, the PDF view gets the document of its archive, the map draws the tile
     * of its MBTiles file, and a sound loaded by a tap plays to its end.
     */
    @Test
    public void mediaOfADownloadedModulePlayAndShow() throws Exception {
        PSCProjectFolderActivity player = Publications.open("t3-media");
        LottieFramePlayer lottie = element(player, "t3-lottie");
        FramePlayer sequence = element(player, "t3-seq");
        tap(element(player, "t3-play"));
        assertTrue(Publications.waitFor(() -> lottie.frameCount == 30 && sequence.frame == 1, 5000));
        assertTrue(new File(((render.texture.TextureController) sequence.frameView).path).isFile());

        RichTextView wide = element(player, "t3-wide"), plain = element(player, "t3-plain");
        float width = wide.textView.getLayout().getLineWidth(0), plainWidth = plain.textView.getLayout().getLineWidth(0);
        assertTrue(width + " " + plainWidth, width > 2 * plainWidth);

        SourceContentView pdf = element(player, "t3-pdf");
        assertTrue(pdf.pdfView != null && new File((String) pdf.lastSource).isFile());

        MapWidget map = element(player, "t3-map");
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        assertTrue(Integer.toHexString(bitmap.getPixel(50, 50)), bitmap.getPixel(50, 50) == 0xFF00A000);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppHelper.getCachedFilePath(MODULE + "tone.wav")),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        tap(element(player, "t3-load"));
        tap(element(player, "t3-sound"));
        View played = element(player, "t3-played"), ended = element(player, "t3-ended");
        assertTrue(Publications.waitFor(() -> played.isShown() && ended.isShown(), 5000));
        Publications.close(player);
    }
}
