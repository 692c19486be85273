package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sensor.PageHarness.map;

import android.content.Context;
import android.os.Bundle;
import app.bridge.AppHelper;
import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCViewer;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sensor.PageHarness;
import session.AppSession;

/** The SDK's services: analytics trackers of the current channel, push registration of the default channel. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobTest {
    private HashMap config, defaultChannelData;
    private PSCChannel current;

    @Before
    public void remember() {
        AppSession session = AppSession.getInstance();
        config = session.config;
        defaultChannelData = session.defaultChannelData;
        current = session.channel;
    }

    /** The session, trackers and registrar are the process's: put back what these tests changed. */
    @After
    public void forget() {
        AppSession session = AppSession.getInstance();
        session.config = config;
        session.defaultChannelData = defaultChannelData;
        session.channel = current;
        for (String id : new String[] {"stats", "home"}) session.channelMap.remove(session.modelsById.remove(id));
        analytics.AnalyticsManager.instance = null;
        PushRegistrar.instance = null;
    }

    @Test
    public void pageEventsReachTheCurrentChannelsTrackers() throws Exception {
        HashMap data = map("id", "stats", "analytics", map("PSCFirebaseAndroid", new ArrayList(Arrays.asList(map("code", "G-1")))));
        PSCChannel channel = AppSession.getInstance().register(new PSCChannelModel(data));
        PSCViewer.getInstance().setCurrentChannel(channel);
        PageHarness page = new PageHarness();
        page.create("analyticsListener", "unit", "unit", null);
        page.manager.callViewMethod("analyticsListener", "logEvent", new ArrayList(Arrays.asList("Quiz", "Action", "Q1", map("score", 3))));

        List<Object[]> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).a.events;
        Object[] last = events.get(events.size() - 1);
        Bundle params = (Bundle) last[2];
        assertEquals("Quiz", last[1]);
        assertEquals("Action", params.getString("category"));
        assertEquals("Q1", params.getString("label"));
        assertEquals(3, params.getInt("score"));
    }

    @Test
    public void registrationStoresTheTokenAndRecordsTheEndpoint() throws Exception {
        String appArn = "arn:aws:sns:eu-west-1:1:app/GCM/viewer";
        HashMap gcm = map("token", appArn, "senderId", "123", "appId", "1:123:android:abc", "apiKey", "key", "projectId", "proj");
        HashMap data = map("id", "home", "push_notifications", map("GCM", new ArrayList(Arrays.asList(gcm))));
        AppSession session = AppSession.getInstance();
        session.config = map("channel_id", "home");
        session.defaultChannelData = map("channel_id", "home");
        PSCChannel channel = session.register(new PSCChannelModel(data));
        PushRegistrar.instance = null;
        PushRegistrar.getInstance().registerForPush(channel, true);

        for (int i = 0; i < 100 && AppHelper.getPref("kPSCApplicationEndPoint") == null; i++) Thread.sleep(50);
        String token = AppHelper.getPref("kPSCGCMDeviceToken");
        assertNotNull(token);
        String endpoint = AppHelper.getPref("kPSCApplicationEndPoint");
        assertTrue(endpoint, endpoint.startsWith("arn:aws:sns:eu-west-1:1:endpoint/GCM/viewer/"));
        assertEquals(appArn, AppHelper.getPref("kPSCApplicationArn"));
        assertEquals(endpoint, RuntimeEnvironment.getApplication().getSharedPreferences("AmazonSNS", Context.MODE_PRIVATE).getString("endpoint:" + token, null));
    }
}
