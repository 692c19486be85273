/*
 * Checks that removing the current channel deletes it, deletes the publications only it lists,
 * clears the current channel, and rewrites the stored channel and publication files. rm-chan lists
 * rm-own and rm-shared, while rm-other lists only rm-shared, so rm-own must go and rm-shared must
 * stay. Removal finishes asynchronously: the test polls for the channel to disappear, then waits
 * for the background executor before it reads the files.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.wrapper.TaggedHolder;
import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCViewer;
import header.PublicationManager;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import session.AppSession;
import util.BackgroundExecutor;

/** Removing a channel (TaskRunner kind 8) removes the publications no other channel lists, and stores the rest. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRemovalJobTest {

    /**
     * Serves both channels and publications; publication_ids is added only when ids are given, so
     * the publications here carry just an "id".
     */
    private static HashMap model(String id, String... publicationIds) {
        HashMap data = new HashMap();
        data.put("id", id);
        if (publicationIds.length > 0) data.put("publication_ids", new ArrayList(Arrays.asList(publicationIds)));
        return data;
    }

    @Test
    public void removingAChannelRemovesItsOwnPublications() throws Exception {
        PublicationManager publications = PublicationManager.getInstance();
        publications.add(new PSCPublicationModel(model("rm-own")));
        publications.add(new PSCPublicationModel(model("rm-shared")));
        AppSession session = AppSession.getInstance();
        PSCChannel removed = session.register(new PSCChannelModel(model("rm-chan", "rm-own", "rm-shared")));
        session.register(new PSCChannelModel(model("rm-other", "rm-shared")));
        // Making the channel current is what lets the test expect session.channel to be cleared by
        // the removal.
        session.setCurrentChannel(removed);

        removed.remove();
        // Polls every 100 ms, up to 100 times, until the viewer no longer knows the channel.
        for (int i = 0; i < 100 && PSCViewer.getInstance().getChannel("rm-chan") != null; i++) Thread.sleep(100);
        // The pause and the executor marker let the store of the remaining channels and
        // publications reach disk before the files are read.
        Thread.sleep(200);
        CountDownLatch stored = new CountDownLatch(1);
        BackgroundExecutor.executor.execute(stored::countDown);
        assertTrue(stored.await(10, TimeUnit.SECONDS));

        assertNull(PSCViewer.getInstance().getChannel("rm-chan"));
        assertNotNull(PSCViewer.getInstance().getChannel("rm-other"));
        assertNull(publications.getPublication("rm-own"));
        assertNotNull(publications.getPublication("rm-shared"));
        assertNull(session.channel);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        String channels = new String(Files.readAllBytes(new File(dir, ".__psc__c").toPath()));
        String pubs = new String(Files.readAllBytes(new File(dir, ".__psc__p").toPath()));
        // The closing quote matches the id as a complete JSON string value.
        assertFalse(channels.contains("rm-chan\""));
        assertTrue(channels.contains("rm-other"));
        assertFalse(pubs.contains("rm-own"));
        assertTrue(pubs.contains("rm-shared"));
    }
}
