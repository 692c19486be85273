/*
 * Checks that SDK start-up reads back what the store task wrote. store hands a value and a key to
 * the TaggedHolder, which writes on the background executor. The stored file is named ".__psc_"
 * plus the key in the files directory, so "_c" becomes ".__psc__c". start builds an activity,
 * resets the viewer's initialized flag so initialize runs again, and waits for its ready callback.
 * With the psc_sdk_version preference at 6, the stored channels, publications and user are loaded.
 * With no version stored, start-up removes the stored files and records version 6.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import app.wrapper.TaggedHolder;
import com.dratazo.sdk.external.PSCViewer;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.BackgroundExecutor;
import viewer.SdkViewer;

/** The SDK start-up (app.sdk.DispatchTask kind 5) reads back what kind 7 stored on disk. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartJobTest {

    /**
     * Builds a map from key/value pairs taken in order; an odd number of arguments throws on the
     * last key.
     */
    private static HashMap map(Object... kv) {
        HashMap m = new HashMap();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static ArrayList list(Object item) {
        ArrayList l = new ArrayList();
        l.add(item);
        return l;
    }

    private static void store(Object value, String key) throws Exception {
        // The write is queued; the marker task below returns once the background executor has
        // reached it.
        TaggedHolder.getAutoCloseInstance().dispatchAsync(value, key);
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.executor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static void start() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ((SdkViewer) PSCViewer.getInstance()).initialized = false;
        // The host has no EGL natives: the size query is answered with its floor value.
        app.bridge.AppHelper.maxEglConfigSize = 2048;
        CountDownLatch ready = new CountDownLatch(1);
        PSCViewer.getInstance().initialize(activity, ready::countDown);
        assertTrue(ready.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void startLoadsStoredChannelsPublicationsAndUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Version 6 marks the stored data as current, so start-up keeps it; compare
        // startWipesDataOfOlderSdkVersions, which writes no version.
        app.getSharedPreferences("psc_prefs", 0).edit().putInt("psc_sdk_version", 6).commit();
        store(list(map("id", "ch-start", "name", "Stored channel")), "_c");
        store(list(map("id", "pub-start", "name", "Stored publication")), "_p");
        store(map("id", "u1", "email", "a@b.c", "authToken", "tok-1"), "_u");
        // The key "_c" names the file ".__psc__c".
        File file = new File(app.getFilesDir(), ".__psc__c");
        assertTrue(file.exists());
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath())).contains("ch-start"));

        start();

        assertNotNull(PSCViewer.getInstance().getChannel("ch-start"));
        assertNotNull(PSCViewer.getInstance().getPublication("pub-start"));
        // The stored auth token must come back on the user model held by the user holder.
        assertEquals("tok-1", ((com.dratazo.sdk.core.users.PSCUserModel) TaggedHolder.getUserInstance().value).getAuthToken());
        assertNotNull(PSCViewer.getInstance().getCurrentUser());

        // A null value deletes the stored file.
        store(null, "_u");
        assertFalse(new File(app.getFilesDir(), ".__psc__u").exists());
    }

    @Test
    public void startWipesDataOfOlderSdkVersions() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // No psc_sdk_version preference is written in this test, so the stored channel counts as
        // data of an older SDK.
        store(list(map("id", "ch-old")), "_c");
        start();
        assertNull(PSCViewer.getInstance().getChannel("ch-old"));
        assertFalse(new File(app.getFilesDir(), ".__psc__c").exists());
        // After wiping, start-up records the current version, so a later start keeps new data.
        assertEquals(6, app.getSharedPreferences("psc_prefs", 0).getInt("psc_sdk_version", 0));
    }
}
