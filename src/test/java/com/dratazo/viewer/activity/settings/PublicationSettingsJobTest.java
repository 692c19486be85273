/*
 * Checks the publication settings screen after a real download: the test downloads Welcome from
 * the list, long-presses it, builds PublicationSettingsActivity from the intent that starts, and
 * reads its preferences. It then switches the device choice, clears the cache and removes the
 * publication, checking the publication's state after each step. Back-end setup is shared with the
 * list tests through PublicationsJobTest.backend().
 */
package com.dratazo.viewer.activity.settings;

import static com.dratazo.viewer.activity.publications.PublicationsJobTest.cell;
import static com.dratazo.viewer.activity.publications.PublicationsJobTest.list;
import static com.dratazo.viewer.activity.publications.PublicationsJobTest.next;
import static com.dratazo.viewer.activity.publications.PublicationsJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.PublicationsJobTest;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The publication settings, opened by a long press in the list: dates, sizes, device choice, clear cache, remove. */
@RunWith(RobolectricTestRunner.class)
public class PublicationSettingsJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Reuses the list tests' data folder, so list(null) finds the same Welcome publication.
        PublicationsJobTest.backend();
    }

    @Test
    public void settingsShowTheProjectsAndChangeClearAndRemove() throws Exception {
        PublicationsActivity list = list(null);
        app.qualaren.PublicationViewHolder welcome = cell(list, "Welcome");
        welcome.actionButton.performClick();
        // Both isDownloaded() and the Finished state are required before the long press, so the
        // settings have cached files to size and clear.
        assertTrue(waitFor(() -> welcome.publication.isDownloaded() && welcome.publication.getDownloadState() == PSCPublication.PSCPublicationDownloadState.Finished, 30000));
        welcome.container.performLongClick();
        Intent intent = next();
        PublicationSettingsActivity activity = Robolectric.buildActivity(PublicationSettingsActivity.class, intent).setup().get();
        // Waits until the fragment has built its preferences; the result is not asserted, so a
        // missing key shows up as a NullPointerException below.
        waitFor(() -> activity.settingsFragment.T("key_updated_at") != null, 2000);
        assertEquals("Welcome", activity.getTitle().toString());
        app.settings.PublicationSettingsFragment fragment = activity.settingsFragment;
        Preference updated = fragment.T("key_updated_at");
        // The summary only has to contain four digits in a row, so the check holds across date
        // formats.
        assertTrue(String.valueOf(updated.summary), updated.summary != null && updated.summary.toString().matches(".*\\d{4}.*"));
        PreferenceCategory used = (PreferenceCategory) fragment.T("key_used_category");
        assertEquals(2, used.e0.size());
        // The downloaded (mobile) project's row gives the size of its cached files.
        assertTrue(used.e0.stream().anyMatch(p -> "Mobile".contentEquals(((Preference) p).title) && !"0 B".contentEquals(((Preference) p).summary)));
        ListPreference support = (ListPreference) fragment.T("key_support");
        assertEquals(2, support.j0.length);
        // The device choice becomes the publication's current project.
        support.t.onPreferenceChange(support, "mobile");
        assertEquals("mobile", activity.publication.getCurrentProject().get("type"));
        assertEquals("mobile", support.value);
        support.t.onPreferenceChange(support, "tablet");
        assertEquals("tablet", activity.publication.getCurrentProject().get("type"));
        // Clear cache: the button comes back once the cache is cleared.
        View clear = activity.findViewById(R.id.settings_clear_cache);
        clear.performClick();
        // The wait passes only once the clear button is enabled again, and only then must the
        // download state be None.
        assertTrue(waitFor(clear::isEnabled, 10000));
        assertEquals(PSCPublication.PSCPublicationDownloadState.None, activity.publication.getDownloadState());
        // Remove: the publication goes, and the list is shown again.
        activity.findViewById(R.id.settings_remove).performClick();
        // Removing returns to the list, and getPublication must then return null for the id.
        Intent back = next();
        assertEquals(PublicationsActivity.class.getName(), back.getComponent().getClassName());
        assertNull(PSCViewer.getInstance().getPublication("welcome"));
    }
}
