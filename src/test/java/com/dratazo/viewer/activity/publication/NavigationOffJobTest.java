/*
 * Opens the welcome publication in the player on a 1024x768 landscape xlarge configuration and
 * checks that its world view is a WorldRecyclerView starting on the welcome world. It then taps
 * that world's body element and expects the list to move to welcome-more. The steps of
 * Publications.open are written out here, with a wait on the world view's type in place of its
 * final wait.
 */
package com.dratazo.viewer.activity.publication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.worlds.WorldRecyclerView;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.viewer.R;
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
        return com.dratazo.viewer.Publications.waitFor(done, millis);
    }

    @Test
    public void scriptGoToViewMovesTheList() throws Exception {
        // Starts the server if none listens, then sets the SDK up with the default channel
        // synchronised. The returned publication is not used, only that set-up.
        com.dratazo.viewer.Publications.backend(PublicationJobTest.DATA);
        com.dratazo.viewer.Publications.publication("welcome");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicationActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.publicationDefaultId), "welcome");
        Robolectric.buildActivity(PublicationActivity.class, intent).setup();
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 60000));
        PSCProjectFolderActivity player = Robolectric.buildActivity(PSCProjectFolderActivity.class, next[0]).setup().get();
        // The outcome of this wait is not asserted; a timeout surfaces as a failure on the next
        // two lines.
        waitFor(() -> player.worldView instanceof WorldRecyclerView && ((WorldRecyclerView) player.worldView).getCurrentWorldId() != null, 10000);
        WorldRecyclerView list = (WorldRecyclerView) player.worldView;
        assertEquals("welcome", list.getCurrentWorldId());

        // The core builds the world's elements after the list shows it.
        assertTrue(waitFor(() -> player.session.manager.getViewProxy("welcome-body-tablet") != null, 10000));
        View body = (View) player.session.manager.getViewProxy("welcome-body-tablet");
        long t = SystemClock.uptimeMillis();
        // A tap at (10,10) within the body, with the up 50 ms after the down. The move it causes
        // happens later, hence the wait before the check.
        body.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> "welcome-more".equals(list.getCurrentWorldId()), 5000);
        assertEquals("welcome-more", list.getCurrentWorldId());
    }
}
