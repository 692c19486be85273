/*
 * Robolectric tests of the in-app banner shown over an activity. They find the banner as the first
 * child of the activity's content view and read its first TextView. The tests use the looper clock
 * to check timed dismissal, and a sticky banner that stays until it is tapped or cleared.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dratazo.sdk.external.PSCHelper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's in-app banner (PSCHelper's notification helper): shown over the activity, gone after its time, on tap or on clear. */
@RunWith(RobolectricTestRunner.class)
public class BannerJobTest {

    /**
     * Returns null when there is no banner, that is, when content has no children or its first
     * child is not a ViewGroup, or when the bar holds no TextView.
     */
    private static String bannerText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content.getChildCount() == 0 || !(content.getChildAt(0) instanceof ViewGroup)) return null;
        ViewGroup bar = (ViewGroup) content.getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) return ((TextView) bar.getChildAt(i)).getText().toString();
        }
        return null;
    }

    @Test
    public void bannerShowsAndDismissesAfterItsTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PSCHelper.NOTIFICATION().show(activity, PSCHelper.PSCNotificationType.Notify, "Saved", 3000, null);
        // Showing is posted, so the main looper has to be drained before the banner is in the view
        // tree.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", bannerText(activity));
        // 3100 ms is just past the 3000 ms duration, so the posted dismissal has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(null, bannerText(activity));
    }

    @Test
    public void stickyBannerStaysUntilTappedOrCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] tapped = {false};
        // Duration 0 with a click listener attached. The lambda records the tap in an array so the
        // test can see it afterwards.
        Notifications.showNotification(activity, PSCHelper.PSCNotificationType.Error, "Tap me", 0, null, v -> tapped[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        // A full minute on the clock still leaves the banner shown, so duration 0 sets no timer
        // here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Tap me", bannerText(activity));
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(tapped[0]);
        // The tap both reaches the listener and removes the banner.
        assertEquals(null, bannerText(activity));

        // Duration -1 is expected to stay up until clear is called.
        PSCHelper.NOTIFICATION().show(activity, PSCHelper.PSCNotificationType.Warning, "Until cleared", -1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Until cleared", bannerText(activity));
        PSCHelper.NOTIFICATION().clear(activity);
        // clear removes the banner without any looper idle.
        assertEquals(null, bannerText(activity));
    }
}
