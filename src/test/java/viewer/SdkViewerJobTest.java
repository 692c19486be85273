/*
 * Runs the viewer SDK under Robolectric and checks three public calls. A link either resolves to
 * its channel and publication, or it reports an error. Signing out leaves a current user who is
 * not logged in, has no id and holds no publications. Each test first calls initialize and waits
 * for the ready callback before it uses the viewer.
 */
package viewer;

import static com.dratazo.viewer.activity.publications.PublicationsJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publications.PublicationsJobTest;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The viewer's public calls: link data, current user, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SdkViewerJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Borrows the backend set-up of the publications test, run once for the whole class before
        // any test.
        PublicationsJobTest.backend();
    }

    static void initialize() throws Exception {
        // A Robolectric activity taken through its setup lifecycle is the host the viewer is
        // initialized on.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean ready = new AtomicBoolean();
        PSCViewer.getInstance().initialize(host, () -> ready.set(true));
        // Fails the test unless the ready callback fires within waitFor's limit of 20000, the same
        // limit every wait in this class uses.
        assertTrue(waitFor(ready::get, 20000));
    }

    @Test
    public void getDataByLinkAnswersTheLinksDataOrAnError() throws Exception {
        initialize();
        AtomicReference<Object> data = new AtomicReference<>();
        AtomicReference<PSCException> error = new AtomicReference<>();
        PSCViewer.PSCLinkCompleteCallback callback = new PSCViewer.PSCLinkCompleteCallback() {
            public void onComplete(Object result) { data.set(result); }
            public void onError(PSCException e) { error.set(e); }
        };
        PSCViewer.getInstance().getDataByLink("http://127.0.0.1:8765/demo-channel/welcome", callback);
        // The wait ends on whichever callback answers first, so both outcomes are checked after it
        // rather than assumed.
        assertTrue(waitFor(() -> data.get() != null || error.get() != null, 20000));
        // The result may come back as a Map or as something whose string form is JSON, and both
        // become a JSONObject so the fields read the same way. If only onError ran, data is null
        // and the toString call throws, which fails the test.
        org.json.JSONObject json = data.get() instanceof java.util.Map ? new org.json.JSONObject((java.util.Map) data.get()) : new org.json.JSONObject(data.get().toString());
        assertEquals("demo-channel", json.getString("channel_id"));
        assertEquals("welcome", json.getString("publication_id"));
        // Clearing data makes the next wait and the assertNull check apply to the second link
        // only.
        data.set(null);
        PSCViewer.getInstance().getDataByLink("http://127.0.0.1:8765/nowhere", callback);
        assertTrue(waitFor(() -> data.get() != null || error.get() != null, 20000));
        assertNotNull(error.get());
        assertNull(data.get());
    }

    @Test
    public void signOutClearsTheUserAndThePublications() throws Exception {
        initialize();
        AtomicBoolean done = new AtomicBoolean();
        // The user passed to the callback is not checked; the test only needs the callback to run,
        // then reads the state back through getCurrentUser.
        PSCViewer.getInstance().signOut(new PSCUser.PSCUserCallback() {
            public void onComplete(PSCUser user) { done.set(true); }
        });
        assertTrue(waitFor(done::get, 20000));
        PSCUser after = PSCViewer.getInstance().getCurrentUser();
        // After sign-out the viewer still returns a user object, but one with no login, no id and
        // an empty publication list.
        assertNotNull(after);
        assertFalse(after.isLogged());
        assertNull(after.getId());
        assertEquals(0, after.getPublications().size());
    }
}
