package com.dratazo.viewer.activity.launch;

import static com.dratazo.viewer.activity.publications.PublicationsJobTest.list;
import static com.dratazo.viewer.activity.publications.PublicationsJobTest.next;
import static com.dratazo.viewer.activity.publications.PublicationsJobTest.titles;
import static com.dratazo.viewer.activity.publications.PublicationsJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.PublicationsJobTest;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launch from LauncherActivity: SDK set-up, channel resolution, then the list, the only publication or the message. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {
    /**
     * Runs once before any test here, since every test needs the server;
     * PublicationsJobTest.backend does the actual start.
     */
    @BeforeClass
    public static void backend() throws Exception {
        PublicationsJobTest.backend();
    }

    /**
     * Builds the Intent the package manager gives for launching this app. With a URI it becomes an
     * ACTION_VIEW Intent carrying that URI but keeping the launcher component, so the same
     * LauncherActivity receives the deep link. setup() takes the activity through create, start
     * and resume before it is returned.
     */
    static LauncherActivity launcher(String uri) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (uri != null) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setComponent(intent.getComponent());
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    @Test
    public void launchOpensTheDefaultChannelsList() throws Exception {
        // Clears the session's channel first, so the id checked after the launch can only have
        // been set by this launch.
        session.AppSession.getInstance().channel = null;
        PublicationsActivity activity = list(null);
        assertEquals("demo-channel", session.AppSession.getInstance().channel.getId());
        assertTrue(titles(activity).containsAll(Arrays.asList("Welcome", "Visitor guide")));
    }

    @Test
    public void deepLinksResolveTheirChannelOrPublication() throws Exception {
        // A channel link: its metadata comes from the server (LinkHandler -> /api/links/get).
        LauncherActivity channelLink = launcher("http://127.0.0.1:8765/news-channel");
        // The launcher starts the channel's list; building it from that Intent lets the test wait
        // for its titles.
        PublicationsActivity news = Robolectric.buildActivity(PublicationsActivity.class, next()).setup().get();
        assertTrue(waitFor(() -> titles(news).containsAll(Arrays.asList("Issue 1", "Issue 2")), 20000));
        // The launcher keeps the link it was opened with under ~referring_link in pendingMetadata.
        assertEquals("http://127.0.0.1:8765/news-channel", channelLink.pendingMetadata.optString("~referring_link"));
        // A publication link opens that publication.
        launcher("http://127.0.0.1:8765/demo-channel/welcome");
        Intent open = next();
        assertEquals("com.dratazo.viewer.activity.publication.PublicationActivity", open.getComponent().getClassName());
        assertEquals("welcome", open.getStringExtra(RuntimeEnvironment.getApplication().getString(R.string.publicationDefaultId)));
        // A magic-token callback skips the link lookup.
        LauncherActivity token = launcher("dratazo://__MagicTokenCallback_/abc123");
        // An empty pendingMetadata shows that no link metadata was gathered for this URI.
        assertEquals(0, token.pendingMetadata.length());
        assertEquals(PublicationsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aChannelWithOnePublicationOpensIt() throws Exception {
        // The channel is picked by the channel_id query parameter. With a single publication the
        // launcher skips the list and starts PublicationActivity with that publication's id under
        // the publicationDefaultId key.
        launcher("dratazo://open?channel_id=solo-channel");
        Intent open = next();
        assertEquals("com.dratazo.viewer.activity.publication.PublicationActivity", open.getComponent().getClassName());
        assertEquals("solo-issue", open.getStringExtra(RuntimeEnvironment.getApplication().getString(R.string.publicationDefaultId)));
    }

    @Test
    public void aChannelWithoutPublicationsShowsItsMessage() throws Exception {
        LauncherActivity activity = launcher("dratazo://open?channel_id=empty-channel");
        // The channel sync's progress dialog comes first; the message dialog follows it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null, 20000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The message is the empty_channel string, and the launcher is not finishing, so the user
        // stays on it.
        assertEquals(activity.getString(R.string.empty_channel), message.getText().toString());
        assertTrue(!activity.isFinishing());
    }
}
