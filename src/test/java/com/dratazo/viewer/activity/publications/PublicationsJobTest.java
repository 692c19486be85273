/*
 * Drives the publication list end to end under Robolectric: each test boots the launcher through
 * list(), follows the activity it starts to PublicationsActivity, and waits until the list
 * fragment shows cells. Helpers walk the RecyclerView's child views to find PublicationViewHolder
 * cells by their shown title, so assertions read what is on screen rather than adapter data. Tests
 * then tap, long-press, use the options menu or the drawer, and check the started intents, the
 * sync callbacks or the changed list. Waits poll with time limits because downloads, syncs and
 * image loads finish off the test thread.
 */
package com.dratazo.viewer.activity.publications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.qualaren.PublicationViewHolder;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.launch.LauncherActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The publication list, reached from the launcher as the app does, on the example data of the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublicationsJobTest {
    /**
     * Runs once before the tests of this class, so every test sees the same example data folder;
     * the settings and sync tests call this method to share it.
     */
    @BeforeClass
    public static void backend() throws Exception {
        com.dratazo.viewer.Publications.backend(new java.io.File("stubs/server/example"));
    }

    /**
     * Delegates to Publications.waitFor with a condition and a limit in milliseconds; most callers
     * assert the returned boolean, relying on it being true once the condition held within the
     * limit.
     */
    public static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        return com.dratazo.viewer.Publications.waitFor(done, millis);
    }

    /** The next activity the app starts, waited for. */
    public static Intent next() throws InterruptedException {
        // A one-element array lets the lambda store the intent it polls for, since a lambda may
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each next() call yields a
        // different start, and an extra call consumes an intent a later assertion expected; if
        // nothing starts in 20 s, next[0] stays null and the caller's getComponent() throws.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    /** Starts the launcher (with a deep link, if given) and returns the list it opens, once it shows publications. */
    public static PublicationsActivity list(String uri) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without a uri the package's launch intent is used as is; with one, a VIEW intent
        // carrying the link is aimed at the same launcher component.
        if (uri != null) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setComponent(intent.getComponent());
        // setup() drives the launcher through its whole start-up lifecycle, after which it is
        // expected to start the list itself.
        Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        Intent started = next();
        // The launcher must go straight to the list; any other first screen fails here.
        assertEquals(PublicationsActivity.class.getName(), started.getComponent().getClassName());
        PublicationsActivity activity = Robolectric.buildActivity(PublicationsActivity.class, started).setup().get();
        // Waits up to 20 s for adapter.a() to exceed zero and for titles() to find at least one
        // laid-out cell; assertTrue turns a timeout into a failure.
        assertTrue(waitFor(() -> fragment(activity).adapter.a() > 0 && !titles(activity).isEmpty(), 20000));
        return activity;
    }

    static PublicationsListFragment fragment(Activity activity) {
        // Looks the fragment up by its container id; the cast to PublicationsActivity means
        // passing any other activity throws ClassCastException.
        return (PublicationsListFragment) ((PublicationsActivity) activity).getSupportFragmentManager().findFragmentById(R.id.publications_fragment);
    }

    static List<PublicationViewHolder> cells(Activity activity) {
        List<PublicationViewHolder> cells = new ArrayList<>();
        // Starts from the fragment's RecyclerView, so only cells currently attached as views are
        // found, not every item the adapter could hold.
        ViewGroup list = fragment(activity).recyclerView;
        collect(list, cells);
        return cells;
    }

    private static void collect(View view, List<PublicationViewHolder> cells) {
        // The object M returns for this view is kept only if it is a PublicationViewHolder with a
        // publication bound; anything else is just descended into.
        Object holder = androidx.recyclerview.widget.RecyclerView.M(view);
        if (holder instanceof PublicationViewHolder && ((PublicationViewHolder) holder).publication != null) {
            cells.add((PublicationViewHolder) holder);
            // A matching view ends the descent, so views inside a cell are not visited and each
            // cell is added once.
            return;
        }
        if (view instanceof ViewGroup) {
            // Other ViewGroups are searched depth first, so cells come back in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), cells);
        }
    }

    public static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        // Reads the text each cell's title view shows, in the order the cells were collected.
        for (PublicationViewHolder cell : cells(activity)) titles.add(cell.titleText.getText().toString());
        return titles;
    }

    public static PublicationViewHolder cell(Activity activity, String title) {
        // The first cell whose shown title equals the given text exactly is returned.
        for (PublicationViewHolder cell : cells(activity)) if (title.contentEquals(cell.titleText.getText())) return cell;
        // The failure message lists the visible titles to show what was there instead.
        throw new AssertionError("no cell " + title + " in " + titles(activity));
    }

    @Test
    public void listShowsTheChannelsPublicationsWithIconAndState() throws Exception {
        PublicationsActivity activity = list(null);
        // Exactly two publications are expected, and Welcome must be undownloaded with its action
        // button shown and its state layout gone.
        assertEquals(2, titles(activity).size());
        assertTrue(titles(activity).containsAll(java.util.Arrays.asList("Welcome", "Visitor guide")));
        PublicationViewHolder welcome = cell(activity, "Welcome");
        assertEquals(PSCPublication.PSCPublicationDownloadState.None, welcome.publication.getDownloadState());
        assertEquals(View.VISIBLE, welcome.actionButton.getVisibility());
        assertEquals(View.GONE, welcome.stateLayout.getVisibility());
        // The thumbnail arrives asynchronously; the wait passes only once the image view holds a
        // BitmapDrawable.
        assertTrue(waitFor(() -> welcome.thumbnail.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 10000));
    }

    @Test
    public void listOpensFromTheApplicationWhenNoScreenIsKept() throws Exception {
        // Builds the list first so the application has started; clearing
        // Application.instance.context then makes launch() run with no kept screen, and it must
        // still start PublicationsActivity.
        list(null);
        com.dratazo.viewer.application.Application.instance.context = null;
        PublicationsActivity.launch();
        assertEquals(PublicationsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void tapOpensTheLoadingScreenAndLongPressTheSettings() throws Exception {
        PublicationsActivity activity = list(null);
        PublicationViewHolder guide = cell(activity, "Visitor guide");
        guide.container.performClick();
        Intent open = next();
        assertEquals("com.dratazo.viewer.activity.publication.PublicationActivity", open.getComponent().getClassName());
        // A tap starts the publication screen with the id under the publicationDefaultId extra
        // key.
        assertEquals("guide", open.getStringExtra(activity.getString(R.string.publicationDefaultId)));
        // Waits up to 2 s for guide.animation to become null before the long press; the result is
        // not asserted, so the test continues either way.
        waitFor(() -> guide.animation == null, 2000);
        guide.container.performLongClick();
        // next() consumed the tap's intent, so this one is the long press's.
        Intent settings = next();
        assertEquals("com.dratazo.viewer.activity.settings.PublicationSettingsActivity", settings.getComponent().getClassName());
        // The settings screen takes the id under a different extra key, EXTRA_PUBLICATION_ID.
        assertEquals("guide", settings.getStringExtra(activity.getString(R.string.EXTRA_PUBLICATION_ID)));
    }

    @Test
    public void searchSortAndFilterChangeTheList() throws Exception {
        PublicationsActivity activity = list(null);
        org.robolectric.fakes.RoboMenuItem sortFilter = new org.robolectric.fakes.RoboMenuItem(R.id.action_sort_filter);
        // A fake menu item with the sort/filter id is enough for onOptionsItemSelected; the popup
        // it opens is then read as Robolectric's latest popup window.
        activity.onOptionsItemSelected(sortFilter);
        app.sortfilter.SortFilterPopup popup = (app.sortfilter.SortFilterPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        // A throwaway parent for the adapters' getView calls; rows are built fresh and clicked
        // directly rather than taken from the popup's own list.
        ViewGroup parent = new android.widget.FrameLayout(activity);
        // Sort by name (row 0): "Visitor guide" before "Welcome".
        popup.sortAdapter.getView(0, null, parent).performClick();
        // Polls for the exact order, since the list reorders only after the click is processed.
        assertTrue(waitFor(() -> titles(activity).equals(java.util.Arrays.asList("Visitor guide", "Welcome")), 10000));
        // Search: only names holding the text remain.
        androidx.appcompat.widget.SearchView search = popup.getContentView().findViewById(2131231041);
        // Text is set through search.E rather than typed, and the list must narrow to the single
        // match.
        search.E.setText("welc");
        assertTrue(waitFor(() -> titles(activity).equals(java.util.Arrays.asList("Welcome")), 10000));
        search.E.setText("");
        // Clearing the search brings both titles back; the order is not re-checked.
        assertTrue(waitFor(() -> titles(activity).size() == 2, 10000));
        // Filter: switching "Not yet downloaded" off hides both (nothing is downloaded).
        popup.filterAdapter.getView(1, null, parent).performClick();
        // Waits on adapter.a() reaching 0 rather than on titles(), which is also empty while cells
        // are not yet laid out and so could pass too early.
        assertTrue(waitFor(() -> fragment(activity).adapter.a() == 0, 10000));
        // A second click on the same row turns the filter back on, restoring both titles.
        popup.filterAdapter.getView(1, null, parent).performClick();
        assertTrue(waitFor(() -> titles(activity).size() == 2, 10000));
        // Ends by choosing sort row 2; nothing is asserted about its effect.
        popup.sortAdapter.getView(2, null, parent).performClick();
    }

    @Test
    public void refreshSynchronisesTheChannel() throws Exception {
        PublicationsActivity activity = list(null);
        List<String> events = new ArrayList<>();
        // The delegate records each callback as a string so the order and the channel id can be
        // checked; errors are recorded only as "error".
        com.dratazo.sdk.external.PSCViewer.getInstance().addChannelDelegate(new com.dratazo.sdk.external.PSCViewer.PSCChannelDelegate() {
            public void onChannelSynchronizationStart(com.dratazo.sdk.external.PSCChannel c) { events.add("start " + c.getId()); }
            public void onChannelSynchronizationFinish(com.dratazo.sdk.external.PSCChannel c) { events.add("finish " + c.getId()); }
            public void onChannelSynchronizationError(com.dratazo.sdk.external.PSCChannel c, com.dratazo.sdk.external.PSCException e) { events.add("error"); }
        });
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_refresh));
        assertTrue(waitFor(() -> events.contains("finish demo-channel"), 20000));
        // Checked after the finish has arrived: the very first event recorded must be the start
        // for the same channel, so any earlier stray event fails.
        assertEquals("start demo-channel", events.get(0));
        // After the sync the list must still hold both publications and the fragment's progress
        // bar must be hidden.
        assertTrue(waitFor(() -> titles(activity).size() == 2 && fragment(activity).progressBar.getVisibility() == View.GONE, 10000));
    }

    @Test
    public void ringCancelsARunningDownload() throws Exception {
        PublicationsActivity activity = list(null);
        PublicationViewHolder welcome = cell(activity, "Welcome");
        welcome.actionButton.performClick();
        // The example download is quick: the ring is tapped as soon as the download runs.
        long end = System.currentTimeMillis() + 20000;
        // Idles the main looper so posted state changes are delivered, stopping once the state is
        // Downloading or after 20 s; the loop does not fail on timeout, the visibility check below
        // does.
        while (welcome.publication.getDownloadState() != PSCPublication.PSCPublicationDownloadState.Downloading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle so the cell's ring reflects the Downloading state before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, welcome.progressBar.getVisibility());
        welcome.progressBar.performClick();
        // After the tap on the ring the state must fall back to None and the action button must
        // reappear.
        assertTrue(waitFor(() -> welcome.publication.getDownloadState() == PSCPublication.PSCPublicationDownloadState.None, 10000));
        assertTrue(waitFor(() -> welcome.actionButton.getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void drawerShowsTheChannelsAndRelaunchesOnAnother() throws Exception {
        // Opens the default list first, so the demo channel is known when the link opens the news
        // channel and the drawer can list it.
        list(null);
        // The link goes through the launcher as a VIEW intent and must open a list with the news
        // channel's issues.
        PublicationsActivity news = list("http://127.0.0.1:8765/news-channel");
        assertTrue(titles(news).containsAll(java.util.Arrays.asList("Issue 1", "Issue 2")));
        com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment menu = (com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment)
                news.getSupportFragmentManager().findFragmentById(R.id.menu_fragment);
        // Waits for exactly one row in the drawer's adapter, the demo channel checked below.
        assertTrue(waitFor(() -> menu.menuAdapter.getCount() == 1, 10000));
        // The view named versionView is expected to show the current channel's name.
        assertEquals("News", menu.versionView.getText().toString());
        assertEquals("Remove channel", menu.actionButton.getText().toString());
        View row = menu.menuAdapter.getView(0, null, new android.widget.FrameLayout(news));
        assertEquals("Demo channel", ((TextView) row.findViewById(R.id.channelName)).getText().toString());
        // Clicking another channel's row restarts at the launcher rather than switching the list
        // in place.
        row.performClick();
        Intent relaunch = next();
        assertEquals(LauncherActivity.class.getName(), relaunch.getComponent().getClassName());
        // The relaunch intent is run by hand, and the list it starts is built from the next
        // started intent.
        Robolectric.buildActivity(LauncherActivity.class, relaunch).setup();
        PublicationsActivity demo = Robolectric.buildActivity(PublicationsActivity.class, next()).setup().get();
        assertTrue(waitFor(() -> titles(demo).containsAll(java.util.Arrays.asList("Welcome", "Visitor guide")), 20000));
    }
}
