/*
 * Checks that refreshing the list shows a progress dialog and that this dialog closes once the
 * channel sync ends.
 */
package dispatch;

import static com.dratazo.viewer.activity.publications.PublicationsJobTest.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.PublicationsJobTest;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The list's refresh syncs the channel: its progress dialog (dispatch.DispatchTask kind 21) shows until the sync ends. */
@RunWith(RobolectricTestRunner.class)
public class SyncDialogJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        PublicationsJobTest.backend();
    }

    @Test
    public void refreshShowsTheProgressDialogUntilTheSyncHasFinished() throws Exception {
        PublicationsActivity activity = PublicationsJobTest.list(null);
        // Forgets dialogs recorded earlier, such as any shown while the list loaded, so
        // getLatestDialog can only return one opened by the refresh.
        ShadowDialog.reset();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000));
        // The dialog is kept in a local, so the wait follows this dialog even if another one opens
        // later.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> !dialog.isShowing(), 20000));
    }
}
