package com.dratazo.viewer.activity.publication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.worlds.WorldRecyclerView;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.R;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A publication whose project has "navigation": false shows its worlds in a list that only scripts move. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw768dp-w1024dp-h768dp-xlarge-land-mdpi")
public class NavigationOffJobTest {

    static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void scriptGoToViewMovesTheList() throws Exception {
        try (Socket ignored = new Socket("127.0.0.1", 8765)) {
        } catch (java.io.IOException nothingListens) {
            new server.BackendServer(8765, PublicationJobTest.DATA).start();
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean ready = new AtomicBoolean(), synced = new AtomicBoolean();
        PSCViewer.getInstance().initialize(host, () -> ready.set(true));
        assertTrue(waitFor(ready::get, 20000));
        PSCChannel channel = PSCViewer.getInstance().getDefaultChannel();
        PSCViewer.getInstance().setCurrentChannel(channel);
        channel.synchronize(new PSCChannel.PSCChannelCompleteCallback() {
            public void onComplete(Object data) { synced.set(true); }
            public void onError(PSCException e) { synced.set(true); }
        }, false);
        assertTrue(waitFor(synced::get, 20000));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicationActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.publicationDefaultId), "welcome");
        Robolectric.buildActivity(PublicationActivity.class, intent).setup();
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 60000));
        PSCProjectFolderActivity player = Robolectric.buildActivity(PSCProjectFolderActivity.class, next[0]).setup().get();
        waitFor(() -> player.worldView instanceof WorldRecyclerView && ((WorldRecyclerView) player.worldView).getCurrentWorldId() != null, 10000);
        WorldRecyclerView list = (WorldRecyclerView) player.worldView;
        assertEquals("welcome", list.getCurrentWorldId());

        View body = (View) player.session.manager.getViewProxy("welcome-body-tablet");
        long t = SystemClock.uptimeMillis();
        body.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> "welcome-more".equals(list.getCurrentWorldId()), 5000);
        assertEquals("welcome-more", list.getCurrentWorldId());
    }
}
