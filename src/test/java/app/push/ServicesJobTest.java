/*
 * Exercises two process-wide services against the shared test backend. Page events from
 * t4-services must reach the Firebase analytics tracker with their parameters. Push registration
 * of a channel must store the device token, the application ARN and the endpoint in preferences
 * and in the SNS preferences. Because AppSession, the analytics manager and the push registrar are
 * singletons, @Before saves the session's config, default channel data and current channel. @After
 * restores them, drops the registered "home" channel and clears both singletons, so later tests
 * build fresh ones.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sensor.PageHarness.map;

import android.content.Context;
import android.os.Bundle;
import app.bridge.AppHelper;
import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.viewer.Publications;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import session.AppSession;

/** The SDK's services: analytics trackers of the current channel, push registration of the default channel. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobTest {
    /**
     * Values saved in remember() and written back in forget().
     */
    private HashMap config, defaultChannelData;
    private PSCChannel current;
    private PSCProjectFolderActivity player;

    @BeforeClass
    public static void backend() throws Exception {
        Publications.backend(new File("src/test/data"));
    }

    @Before
    public void remember() {
        AppSession session = AppSession.getInstance();
        config = session.config;
        defaultChannelData = session.defaultChannelData;
        current = session.channel;
    }

    /** The session, trackers and registrar are the process's: put back what these tests changed. */
    @After
    public void forget() throws Exception {
        if (player != null) Publications.close(player);
        AppSession session = AppSession.getInstance();
        session.config = config;
        session.defaultChannelData = defaultChannelData;
        session.channel = current;
        // The model removed from modelsById is the key of its channel in channelMap, so one call
        // undoes what session.register added.
        session.channelMap.remove(session.modelsById.remove("home"));
        analytics.AnalyticsManager.instance = null;
        PushRegistrar.instance = null;
    }

    /**
     * The default channel's analytics settings (demo-channel: a Firebase tracker) arrive with its data once it is
     * current; t4-services logs an event through its analytics listener when its world is displayed.
     */
    @Test
    public void pageEventsReachTheCurrentChannelsTrackers() throws Exception {
        player = Publications.open("t4-services");
        // The tracker's event list is read live, so the poll below sees events logged after the
        // world is displayed. Each entry holds the event name at index 1 and its Bundle at index
        // 2.
        List<Object[]> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).a.events;
        // The whole event list goes into the failure message, so a timeout shows what did arrive.
        assertTrue(events.toString(), Publications.waitFor(() -> events.stream().anyMatch(e -> "Quiz".equals(e[1])), 5000));
        Bundle params = (Bundle) events.stream().filter(e -> "Quiz".equals(e[1])).findFirst().get()[2];
        assertEquals("Action", params.getString("category"));
        assertEquals("Q1", params.getString("label"));
        // The score is read as an int, so the page must send it as an integer and not as a string.
        assertEquals(3, params.getInt("score"));
    }

    @Test
    public void registrationStoresTheTokenAndRecordsTheEndpoint() throws Exception {
        // The GCM entry's "token" is this application ARN, which is later expected under
        // kPSCApplicationArn.
        String appArn = "arn:aws:sns:eu-west-1:1:app/GCM/viewer";
        HashMap gcm = map("token", appArn, "senderId", "123", "appId", "1:123:android:abc", "apiKey", "key", "projectId", "proj");
        HashMap data = map("id", "home", "push_notifications", map("GCM", new ArrayList(Arrays.asList(gcm))));
        AppSession session = AppSession.getInstance();
        // Config and default channel data both name "home", so the channel registered next is the
        // default channel that push registration applies to.
        session.config = map("channel_id", "home");
        session.defaultChannelData = map("channel_id", "home");
        PSCChannel channel = session.register(new PSCChannelModel(data));
        // Clearing the instance makes getInstance build a registrar for this session setup.
        PushRegistrar.instance = null;
        PushRegistrar.getInstance().registerForPush(channel, true);

        // Registration finishes asynchronously. The loop polls every 50 ms for the endpoint
        // preference, up to 100 times (about 5 s).
        for (int i = 0; i < 100 && AppHelper.getPref("kPSCApplicationEndPoint") == null; i++) Thread.sleep(50);
        String token = AppHelper.getPref("kPSCGCMDeviceToken");
        assertNotNull(token);
        String endpoint = AppHelper.getPref("kPSCApplicationEndPoint");
        // The endpoint must share the application ARN's region and account and lie under
        // endpoint/GCM/viewer/, followed by its own id.
        assertTrue(endpoint, endpoint.startsWith("arn:aws:sns:eu-west-1:1:endpoint/GCM/viewer/"));
        assertEquals(appArn, AppHelper.getPref("kPSCApplicationArn"));
        // The same endpoint must also be cached in the AmazonSNS preferences under "endpoint:"
        // plus the device token.
        assertEquals(endpoint, RuntimeEnvironment.getApplication().getSharedPreferences("AmazonSNS", Context.MODE_PRIVATE).getString("endpoint:" + token, null));
    }
}
