package com.dratazo.viewer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publication.PublicationActivity;
import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens a publication as the user does: the SDK set up, the default channel (demo-channel) synchronised from the
 * back-end stand-in on 127.0.0.1:8765, the loading screen, then the player once its core has built the first world.
 */
public final class Publications {
    /** Starts the back-end stand-in on the data folder, unless one listens already. */
    public static void backend(File data) throws Exception {
        try (Socket ignored = new Socket("127.0.0.1", 8765)) {
            return;
        } catch (java.io.IOException nothingListens) {
            new server.BackendServer(8765, data).start();
        }
    }

    /** Runs the main looper with real time (delayed posts come due) until done, at most millis. */
    public static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The publication of the default channel, once the SDK is set up and the channel synchronised. */
    public static PSCPublication publication(String id) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean ready = new AtomicBoolean();
        PSCViewer.getInstance().initialize(host, () -> ready.set(true));
        assertTrue(waitFor(ready::get, 20000));
        PSCChannel channel = PSCViewer.getInstance().getDefaultChannel();
        PSCViewer.getInstance().setCurrentChannel(channel);
        AtomicBoolean synced = new AtomicBoolean();
        channel.synchronize(new PSCChannel.PSCChannelCompleteCallback() {
            public void onComplete(Object data) { synced.set(true); }
            public void onError(PSCException e) { synced.set(true); }
        }, false);
        assertTrue(waitFor(synced::get, 20000));
        return PSCViewer.getInstance().getPublication(id);
    }

    /** Downloads the publication on the loading screen and shows it in the player, its first world built. */
    public static PSCProjectFolderActivity open(String id) throws Exception {
        PSCPublication publication = publication(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicationActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.publicationDefaultId), id);
        Robolectric.buildActivity(PublicationActivity.class, intent).setup();
        Intent[] next = new Intent[1];
        assertTrue(id + " " + publication.getDownloadState(),
                waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 60000));
        PSCProjectFolderActivity player = Robolectric.buildActivity(PSCProjectFolderActivity.class, next[0]).setup().get();
        assertTrue(waitFor(() -> player.session != null && player.worldView != null
                && player.session.manager.getViewProxy(((control.PagerControl) player.worldView).getCurrentWorldId()) != null, 10000));
        waitFor(() -> false, 1000);
        return player;
    }

    /** Back on the player, as the user closes it: the SDK lets the publication go for the next test. */
    public static void close(PSCProjectFolderActivity player) throws Exception {
        player.onBackPressed();
        waitFor(player::isDestroyed, 5000);
    }
}
