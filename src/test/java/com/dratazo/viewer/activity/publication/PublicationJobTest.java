package com.dratazo.viewer.activity.publication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import app.bridge.AppHelper;
import app.media.EffectLayout;
import app.media.RichTextView;
import app.server.FileServer;
import app.world.pager.WorldPager;
import control.PagerControl;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The loading screen, the download pipeline and the player, driven from PublicationActivity as the list starts it,
 * against the back-end stand-in on 127.0.0.1:8765 (the app's psc_host), serving stubs/server/example.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw768dp-w1024dp-h768dp-xlarge-land-mdpi")
public class PublicationJobTest {
    /**
     * Folder the server serves, resolved against the working directory of the test run; the test
     * moves times on files under it.
     */
    static final File DATA = new File("stubs/server/example");
    /**
     * Server URL of the map image; the SDK's cache is looked up by this URL to find the downloaded
     * copy.
     */
    static final String MAP_URL = "http://127.0.0.1:8765/modules/guide-map/map.png";

    @BeforeClass
    public static void backend() throws Exception {
        com.dratazo.viewer.Publications.backend(DATA);
    }

    static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        return com.dratazo.viewer.Publications.waitFor(done, millis);
    }

    /** The SDK set up and the default channel synchronised, as the launcher does before it shows the list. */
    static PSCPublication guide() throws Exception {
        return publication("guide");
    }

    static PSCPublication publication(String id) throws Exception {
        return com.dratazo.viewer.Publications.publication(id);
    }

    /** Starts the loading screen for the publication and returns the activity it starts (the player). */
    static Intent load(PSCPublication publication, List<String> messages) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicationActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.publicationDefaultId), publication.getId());
        PublicationActivity loading = Robolectric.buildActivity(PublicationActivity.class, intent).setup().get();
        Intent[] next = new Intent[1];
        // This message shows only when the wait times out. It carries the publication's download
        // state, the texts seen so far and the loading activity's started, pendingUpdate and
        // currentPublication fields.
        assertTrue(publication.getId() + " " + publication.getDownloadState() + " " + messages + " started " + loading.started + " pending " + loading.pendingUpdate + " cur " + loading.currentPublication, waitFor(() -> {
            // Each poll records the loading text if it is new, so messages ends up holding each
            // distinct non-empty text in the order first seen.
            String message = loading.messageView.getText().toString();
            if (!message.isEmpty() && !messages.contains(message)) messages.add(message);
            // The one-element array carries the started Intent out of the lambda, which can only
            // capture effectively final locals.
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        }, 60000));
        return next[0];
    }

    /**
     * Shortcut to a guide player showing its first world. The wait is not asserted, so a caller
     * meets a timeout as a null pager or world id.
     */
    static PSCProjectFolderActivity player() throws Exception {
        Intent next = load(guide(), new ArrayList<>());
        PSCProjectFolderActivity player = Robolectric.buildActivity(PSCProjectFolderActivity.class, next).setup().get();
        waitFor(() -> pager(player) != null && pager(player).getCurrentWorldId() != null, 10000);
        return player;
    }

    /**
     * Depth-first search with children in index order, the view itself included. Returns the first
     * WorldPager met, or null when the tree has none.
     */
    static WorldPager pager(View view) {
        if (view instanceof WorldPager) return (WorldPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WorldPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static WorldPager pager(Activity activity) {
        return pager(activity.getWindow().getDecorView());
    }

    /**
     * True when a shown TextView in the tree has exactly this text. contentEquals compares
     * characters, so styled text matches too, and a hidden view ends the search for its whole
     * subtree.
     */
    static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Both events share down time t; the up comes 50 ms after the down at the same point (10,10)
     * in the view's coordinates.
     */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * Down at fromX, then four moves 20 ms apart, each a further quarter of the way, then the up
     * at toX after 100 ms. From 100 to 900 the moves land at 300, 500, 700 and 900.
     */
    static void drag(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * One run from the loading screen to the player: the SDK keeps its publications and downloads in singletons for
     * the whole process, so the jobs that rest on one download are checked in turn on it.
     */
    @Test
    public void downloadsOpensPlaysAndCloses() throws Exception {
        // Loading screen: metadata, module zips (a changed module file makes the zip 404 until the poll finds it
        // built), unzip into the cache, progress, then the player.
        File image = new File(DATA, "demo-channel/guide/tablet/guide-map/map.png");
        // The map image's time is saved and then set to now, so its module counts as changed and
        // loading has to wait for the rebuilt zip. The finally below puts the old time back even
        // when load fails.
        long imageTime = image.lastModified();
        assertTrue(image.setLastModified(System.currentTimeMillis()));
        PSCPublication publication = guide();
        List<String> messages = new ArrayList<>();
        Intent next;
        try {
            next = load(publication, messages);
        } finally {
            image.setLastModified(imageTime);
        }
        assertEquals(PSCProjectFolderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(publication.isDownloaded());
        assertTrue(messages.toString(), !messages.isEmpty());
        // The map image was unzipped into the cache: the file the SDK maps its URL to is not
        // empty.
        String path = AppHelper.getCachedFilePath(MAP_URL);
        assertTrue(new File(path).length() > 0);

        // Player: the first world's elements, a tap that runs goToView, a swipe back.
        PSCProjectFolderActivity player = Robolectric.buildActivity(PSCProjectFolderActivity.class, next).setup().get();
        waitFor(() -> pager(player) != null && pager(player).getCurrentWorldId() != null, 10000);
        WorldPager pager = pager(player);
        assertEquals("home", pager.getCurrentWorldId());
        // The core builds the world's elements after the pager shows it.
        assertTrue(waitFor(() -> player.session.manager.getViewProxy("guide-title") != null, 10000));
        RichTextView title = (RichTextView) player.session.manager.getViewProxy("guide-title");
        // The element exists before its html is filled, so the html is waited for before it is
        // checked.
        waitFor(() -> title.html != null, 5000);
        assertTrue(title.isShown());
        assertTrue(title.html, title.html.contains("Visitor guide"));
        // A script's setTimeout and setProperty, and a tap's animate action, change what shows.
        View note = (View) player.session.manager.getViewProxy("guide-note");
        // The note hides on its own after the script's timer, without any touch.
        waitFor(() -> !note.isShown(), 5000);
        assertTrue(!note.isShown());
        tap(title);
        // The tap's animate action ends with the title fully transparent; the zero delta asks for
        // exactly 0.
        waitFor(() -> title.getAlpha() == 0, 5000);
        assertEquals(0, title.getAlpha(), 0);
        EffectLayout open = (EffectLayout) player.session.manager.getViewProxy("guide-open-map");
        tap(open);
        waitFor(() -> "map".equals(pager.getCurrentWorldId()), 5000);
        assertEquals("map", pager.getCurrentWorldId());
        // Dragging right, from x 100 to 900, goes back from map to home; the drag after it, right
        // to left, returns to map.
        drag(pager, 100, 900, 600);
        waitFor(() -> "home".equals(pager.getCurrentWorldId()), 5000);
        assertEquals("home", pager.getCurrentWorldId());
        drag(pager, 900, 100, 600);
        waitFor(() -> "map".equals(pager.getCurrentWorldId()), 5000);
        assertEquals("map", pager.getCurrentWorldId());

        // An openUrl action opens the in-app browser, also for a file of the publication's own module.
        tap((View) player.session.manager.getViewProxy("guide-link"));
        Intent[] browser = new Intent[1];
        waitFor(() -> (browser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        assertEquals("com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity", browser[0].getComponent().getClassName());

        // The local file server serves the publication's files on its loopback port.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + FileServer.port + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals(200, connection.getResponseCode());
            assertEquals(new File(path).length(), in.readAllBytes().length);
        }

        // The drawer menu opens (the library's edge swipe) on the publication's detail panel; back closes it first.
        DrawerLayout drawer = player.findViewById(com.dratazo.sdk.R.id.pscdrawer_layout);
        View menu = drawer.findDrawerWithGravity(Gravity.START);
        // While the drawer is closed its panel shows no publication title; once opened, its detail
        // panel shows Visitor guide.
        assertTrue(!shows(menu, "Visitor guide"));
        drawer.openDrawer(menu);
        waitFor(() -> shows(menu, "Visitor guide"), 2000);
        assertTrue(shows(menu, "Visitor guide"));
        // The first Back only closes the drawer. This is checked right away, with no looper run in
        // between.
        player.onBackPressed();
        assertTrue(!shows(menu, "Visitor guide"));

        // Back tells the delegates and closes the player.
        List<String> heard = new ArrayList<>();
        // Registered only after the drawer's Back, so heard holds what the second Back causes:
        // back first, then closed.
        PSCViewer.getInstance().addPublicationDelegate(new Recorder(heard));
        player.onBackPressed();
        waitFor(() -> heard.contains("closed"), 5000);
        assertEquals("[back, closed]", heard.toString());
        assertTrue(player.isDestroyed());
        // No player is left open (Back started the list), and the publication opens again.
        assertNull(AppHelper.getCurrentProjectActivity());
        assertEquals(PublicationsActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The same publication is opened again through the loading screen. From here on, messages
        // keeps growing across loads and is read only by failure texts.
        PSCProjectFolderActivity again = Robolectric.buildActivity(PSCProjectFolderActivity.class, load(publication, messages)).setup().get();
        assertTrue(waitFor(() -> pager(again) != null && "home".equals(pager(again).getCurrentWorldId()), 10000));

        // Another publication, not downloaded yet, opens while this one is open.
        Intent other = load(PSCViewer.getInstance().getPublication("welcome"), messages);
        PSCProjectFolderActivity welcome = Robolectric.buildActivity(PSCProjectFolderActivity.class, other).setup().get();
        assertTrue(waitFor(() -> welcome.worldView != null && "welcome".equals(((PagerControl) welcome.worldView).getCurrentWorldId()), 10000));

        // A changed file on the server makes an update appear.
        File module = new File(DATA, "demo-channel/guide/tablet/guide-home/module.json");
        // The module file's time is pushed a minute past now so the next sync sees it as newer.
        // onError also ends the wait, so the update flag is what the test asserts.
        long before = module.lastModified();
        try {
            assertTrue(module.setLastModified(System.currentTimeMillis() + 60000));
            AtomicBoolean synced = new AtomicBoolean();
            PSCViewer.getInstance().getDefaultChannel().synchronize(new PSCChannel.PSCChannelCompleteCallback() {
                public void onComplete(Object data) { synced.set(true); }
                public void onError(PSCException e) { synced.set(true); }
            }, false);
            assertTrue(waitFor(synced::get, 20000));
            assertTrue(PSCViewer.getInstance().getPublication("guide").isUpdateWaitingToDownload());

            // Opened again, the player downloads the update and offers it in a bar above its page; a tap reloads it.
            PSCProjectFolderActivity updating = Robolectric.buildActivity(PSCProjectFolderActivity.class, load(publication, messages)).setup().get();
            // The update offer is the SDK's app_update_available string, shown once the player has
            // downloaded the update.
            String offer = updating.getString(com.dratazo.sdk.R.string.app_update_available);
            assertTrue(waitFor(() -> shows(updating.getWindow().getDecorView(), offer), 20000));
            ViewGroup root = updating.findViewById(com.dratazo.sdk.R.id.root);
            // The bar is taken as the root's last child, the one drawn on top of the page.
            View bar = root.getChildAt(root.getChildCount() - 1);
            assertTrue(shows(bar, offer));
            int[] at = new int[2];
            bar.getLocationInWindow(at);
            long t = SystemClock.uptimeMillis();
            View window = updating.getWindow().getDecorView();
            // The touch goes to the decor view at 20 px inside the bar's position in the window,
            // so the window's own dispatch decides which view gets it.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 20, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 20, 0));
            Intent[] started = new Intent[1];
            assertTrue(waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000));
            // The tap starts a new player and destroys this one. The new one opens on home with no
            // update left waiting and no offer shown.
            assertTrue(updating.isDestroyed());
            PSCProjectFolderActivity reloaded = Robolectric.buildActivity(PSCProjectFolderActivity.class, started[0]).setup().get();
            assertTrue(waitFor(() -> pager(reloaded) != null && "home".equals(pager(reloaded).getCurrentWorldId()), 10000));
            assertTrue(!PSCViewer.getInstance().getPublication("guide").isUpdateWaitingToDownload());
            assertTrue(!shows(reloaded.getWindow().getDecorView(), offer));
        } finally {
            // The module's old time is restored even if a check above fails.
            module.setLastModified(before);
        }
    }

    /**
     * Delegate that records onPublicationBackPressed as back and onPublicationClosed as closed, in
     * call order; every other callback does nothing.
     */
    static final class Recorder implements PSCViewer.PSCPublicationDelegate {
        final List<String> heard;
        Recorder(List<String> heard) { this.heard = heard; }
        public void onPublicationDownloadStart(PSCPublication p) {}
        public void onPublicationDownloadProgress(PSCPublication p) {}
        public void onPublicationDownloadFinish(PSCPublication p) {}
        public void onPublicationDownloadError(PSCPublication p, PSCException e) {}
        public void onPublicationDisplayed(PSCPublication p) {}
        public void onPublicationDisplayError(PSCPublication p, PSCException e) {}
        public void onPublicationUpdated(PSCPublication p) {}
        public void onPublicationClosed(PSCPublication p) { heard.add("closed"); }
        public void onPublicationReloading(PSCPublication p) {}
        public void onPublicationBackPressed(PSCPublication p) { heard.add("back"); }
    }
}
