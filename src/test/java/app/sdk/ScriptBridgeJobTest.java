/*
 * Tests the script's bridge functions by evaluating JavaScript in a publication session's script
 * runtime and checking the Android effects under Robolectric: the share sheet, the clipboard, the
 * vibrator, a gallery save through a content provider, refusal of a path outside the publication
 * files, and a transaction batch. setUp stores a version of "pub-bridge" with no folders, loads a
 * PublicationSession for it and attaches an activity to its manager. Work passes through the
 * manager's executor, worker threads and the main looper, so each test waits through settle or the
 * polling waitFor before it asserts.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import app.bridge.AppHelper;
import app.publication.PublicationSession;
import callbacks.ResultCallback;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.dratazo.sdk.external.PSCException;
import com.eclipsesource.v8.V8Object;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import storage.AppContext;

/** The script's bridge functions, as the player's script runtime calls them (V8VoidCallbackHandler, DispatchTask). */
@RunWith(RobolectricTestRunner.class)
public class ScriptBridgeJobTest {
    private PSCProjectFolderActivity activity;
    private ViewProxyManager manager;

    @Before
    public void setUp() throws Exception {
        // Built but not set up: the activity only serves as the context and the target of started
        // intents.
        activity = Robolectric.buildActivity(PSCProjectFolderActivity.class).get();
        HashMap entry = new HashMap();
        // Under the empty key, the version holds one object with an empty folders list, which is
        // enough for load to build a session without any content.
        entry.put("", "[{\"folders\":[]}]");
        AppContext.getInstance().getVersions("pub-bridge", true).put(1L, entry);
        PublicationSession session = new PublicationSession();
        session.publicationId = "pub-bridge";
        session.version = 1L;
        // The load callbacks are left empty; the manager is read from the session, and settle lets
        // the load's queued work finish.
        PublicationSession.load(session, new ResultCallback() {
            @Override public void execute() { }
            @Override public void onFailure(PSCException exception) { }
        });
        manager = session.manager;
        manager.activity = activity;
        settle();
    }

    /** Lets the script runtime, the worker threads and the main looper finish what they were given. */
    private void settle() throws Exception {
        // Three rounds, because work finished in one stage can queue more work for another. Each
        // round waits for the executor to reach a marker task, gives other threads 200 ms and then
        // runs the main looper's pending messages.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            manager.executor.execute(done::countDown);
            // The 20 s cap makes a stuck executor fail the test instead of hanging it.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void run(String script) throws Exception {
        manager.evaluateScript(script, null);
        settle();
    }

    /** Runs a script with a callback (DispatchTask kind 17) and returns the object it produced. */
    private V8Object value(String script) throws Exception {
        // The callback runs on another thread; the reference and the latch hand its object to the
        // test thread.
        AtomicReference<V8Object> result = new AtomicReference<>();
        CountDownLatch got = new CountDownLatch(1);
        manager.evaluateScript(script, new com.dratazo.sdk.core.ui.manager.ResultCallback() {
            @Override public void onSuccess(V8Object v8Object) { result.set(v8Object); got.countDown(); }
        });
        assertTrue(got.await(20, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void scriptWithCallbackGetsItsValue() throws Exception {
        V8Object result = value("({answer: 6 * 7, name: 'core'})");
        assertNotNull(result);
        assertEquals(42, result.getInteger("answer"));
        assertEquals("core", result.getString("name"));
        settle();
        // After the callback has run and the threads have settled, the manager must hold no
        // pending callback.
        assertTrue(manager.pendingCallbacks.isEmpty());
    }

    @Test
    public void failingScriptWithCallbackReportsTheFailure() throws Exception {
        AtomicReference<Exception> failure = new AtomicReference<>();
        CountDownLatch failed = new CountDownLatch(1);
        manager.evaluateScript("noSuchFunction()", new com.dratazo.sdk.core.ui.manager.ResultCallback() {
            @Override public void onSuccess(V8Object v8Object) { }
            @Override public void onFailure(Exception e) { failure.set(e); failed.countDown(); }
        });
        assertTrue(failed.await(20, TimeUnit.SECONDS));
        assertNotNull(failure.get());
        // A callback that ended in failure must be removed from the pending ones too.
        assertTrue(manager.pendingCallbacks.isEmpty());
    }

    @Test
    public void shareOpensTheShareSheet() throws Exception {
        run("share('Subject', 'Look at this')");
        // The activity's shadow records the intent that the bridge started on it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Look at this", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        run("copy('copied text')");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void vibrateRunsTheHapticStyle() throws Exception {
        run("vibrate('transient', 'heavy')");
        // Polls, because the vibrator field is filled and the vibration started by work off the
        // test thread.
        waitFor(() -> AppHelper.vibrator != null && shadowOf(AppHelper.vibrator).isVibrating());
        // The 'transient' style with 'heavy' must map to a single 50 ms vibration.
        assertEquals(50L, shadowOf(AppHelper.vibrator).getMilliseconds());

        // A continuous pattern starts at once: a zero delay goes first.
        run("vibrate('continuous', [100, 50, 200])");
        // The wait ends when the pattern holds the three given durations plus the leading zero.
        waitFor(() -> shadowOf(AppHelper.vibrator).getPattern() != null && shadowOf(AppHelper.vibrator).getPattern().length == 4);
        org.junit.Assert.assertArrayEquals(new long[] {0, 100, 50, 200}, shadowOf(AppHelper.vibrator).getPattern());
    }

    /** The gallery's content provider: it takes the new entry and hands back its address. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static, so the test can read the values the provider received after the script has run.
         */
        static ContentValues inserted;
        @Override public boolean onCreate() { return true; }
        @Override public android.net.Uri insert(android.net.Uri uri, ContentValues values) {
            inserted = values;
            // The returned address ends in "7", which is the address the test gives a capture
            // stream for.
            return android.net.Uri.withAppendedPath(uri, "7");
        }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void saveWritesTheImageToTheGalleryAndSaysSo() throws Exception {
        // Registered under the "media" authority, so MediaStore inserts made by the bridge reach
        // this provider.
        Robolectric.setupContentProvider(Gallery.class, "media");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The shadow resolver sends whatever is written to the new entry's address into this byte
        // stream.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                android.net.Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), written);
        // "hello" as a PNG data URI: the content is copied as it is.
        run("save('photo.png', 'data:image/png;base64,aGVsbG8=')");
        // The toast is shown when the save ends, so it marks the point where the gallery entry and
        // the stream can be checked.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("photo.png", Gallery.inserted.getAsString("_display_name"));
        // The entry must be filed with "Pictures" as its relative_path.
        assertEquals("Pictures", Gallery.inserted.getAsString("relative_path"));
        assertEquals("hello", written.toString());
        // The success toast must carry the string resource that the save shows on success.
        assertEquals(activity.getString(2131820679), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveRefusesAPathOutsideThePublicationFiles() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The file lies in the cache directory, outside the files directory that publication paths
        // are taken from.
        java.io.File outside = new java.io.File(activity.getCacheDir(), "outside.png");
        java.nio.file.Files.write(outside.toPath(), "private".getBytes());
        // Relativized from the files directory, the path climbs out with "..". The leading "/"
        // makes it look like a publication path, and the assertion below confirms the escape.
        String path = "/" + activity.getFilesDir().toPath().relativize(outside.toPath());
        assertTrue(path.startsWith("/.."));
        run("save('secret.png', '" + path + "')");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // A refused path must show a different string resource from the success toast.
        assertEquals(activity.getString(2131820678), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transactionAppliesTheBatchAndCallsBack() throws Exception {
        // Defines the completion hook, which the bridge calls with the transaction id once the
        // batch is applied.
        run("window.core.transactionCompleted = function (id) { window.completed = id; }");
        // A batch with one createProxy call that makes a group layer g1, sent under the id "tx-1".
        run("transaction([{functionName: 'createProxy', args: ['g1', {type: 'layer', stype: 'group'}]}], 'tx-1')");
        // The proxy exists as soon as run() has settled, before the completion hook is checked.
        assertNotNull(manager.getViewProxy("g1"));
        // Reading window.completed may throw before the hook has run; an exception counts as not
        // yet done.
        waitFor(() -> {
            try {
                V8Object done = value("({id: window.completed})");
                return "tx-1".equals(done.getString("id"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    private void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // Polls up to 100 times, sleeping 100 ms and idling the main looper each time (about 10 s
        // in all).
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check makes a timeout fail the test with the condition's last result.
        assertTrue(condition.getAsBoolean());
    }
}
