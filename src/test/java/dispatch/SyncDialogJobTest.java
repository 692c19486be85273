package dispatch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;
import g.m_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A channel sync shows its progress dialog over the publication list (dispatch.DispatchTask kind 21) until it ends. */
@RunWith(RobolectricTestRunner.class)
public class SyncDialogJobTest {
    @Test
    public void syncStartShowsTheProgressDialogAndItsEndDismissesIt() {
        m_2 activity = Robolectric.buildActivity(m_2.class).setup().get();
        PublicationsListFragment fragment = new PublicationsListFragment();
        fragment.mHost = activity;
        fragment.progressBar = new ProgressBar(activity);
        fragment.recyclerView = new com.dratazo.viewer.activity.publications.publications.view.PublicationsRecyclerView(activity);

        fragment.onChannelSynchronizationStart(null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        new DispatchTask(fragment, 21, false).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(fragment.progressBar.getVisibility() == View.GONE);
    }
}
