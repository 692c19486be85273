/*
 * Shows one publication's detail (thumbnail, title, download status, progress bar and a list of
 * screens) and keeps it in step with the viewer's download events. y inflates the layout, caches
 * the views and takes the current publication from PublicationManager. H wires the click
 * listeners, fills the list from the session settings, refreshes the state and registers for
 * viewer events. Every state change goes through refreshState, which posts a
 * PublicationStateUpdater to the main thread. A clears the publication and unregisters, after
 * which refreshState and the event filters all do nothing.
 */
package app.publication3;

import app.bridge.Notifications;
import app.bridge.AppHelper;
import app.bridge.AppExecutors;

import appearance.AppearanceStore;

import header.PublicationManager;

import H.a_2;

import app.publication.PublicationSession;

import app.ui.ReloadClickListener;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.sdk.misc.controls.progressbars.PSCCircularProgressBar;

import g.K_2;
import g.m_2;

import h0.v_2;

import java.util.ArrayList;
import java.util.Map;

public class PublicationDetailFragment extends v_2 implements PSCViewer.PSCPublicationDelegate {
    public ListView listView;
    public AppCompatImageView thumbImage;
    public AppCompatImageView iconImage;
    public AppCompatTextView titleText;
    public AppCompatTextView statusText;
    public MaterialButton actionButton;
    public PSCCircularProgressBar progressBar;
    /**
     * Created in y and attached to listView in H; its items stay null, and so show zero rows,
     * until H finds screen data.
     */
    public PublicationListAdapter adapter;
    /**
     * Lets D skip its first call, since H already refreshes the state once when it sets the view
     * up.
     */
    public Boolean firstResume = true;
    /**
     * The publication on screen, set in y and cleared in A; every callback and refreshState checks
     * it for null, so a cleared value turns them into no-ops.
     */
    public PSCPublication publication;

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View root = inflater.inflate(2131427503, container, false);
        Drawable drawable2 = AppHelper.getDrawable(2131165491, false);
        Drawable drawable3 = AppHelper.getDrawable(2131165494, false);
        a_2.g(drawable2,
                AppearanceStore.getInstance().getColor(PSCHelper.PSCAppearanceColor.PRIMARY));
        a_2.g(drawable3, Color.parseColor("#CCCCCC"));
        // Cast from PublicationManager's current value; it may be null, which every later step
        // treats as nothing to show.
        this.publication = (PSCPublication) PublicationManager.getInstance().currentPublication;
        this.listView = (ListView) root.findViewById(2131231193);
        this.thumbImage = (AppCompatImageView) root.findViewById(2131231192);
        this.titleText = (AppCompatTextView) root.findViewById(2131231200);
        this.statusText = (AppCompatTextView) root.findViewById(2131231199);
        this.actionButton = (MaterialButton) root.findViewById(2131231188);
        this.progressBar = (PSCCircularProgressBar) root.findViewById(2131231197);
        this.iconImage = (AppCompatImageView) root.findViewById(2131231198);
        this.adapter = new PublicationListAdapter(this, this.i());
        this.statusText.setAlpha(0.6f);
        this.progressBar.setBarColor(new int[]{AppearanceStore.getInstance().getColor(PSCHelper.PSCAppearanceColor.PRIMARY)});
        this.progressBar.setSpinBarColor(AppearanceStore.getInstance().getColor(PSCHelper.PSCAppearanceColor.PRIMARY));
        this.iconImage.setImageDrawable(drawable3);
        return root;
    }

    @Override
    public final void A() {
        // Cleared before unregistering, so a refresh that is already posted finds no publication
        // and returns without touching the views.
        this.publication = null;
        PSCViewer.getInstance().removePublicationDelegate(this);
        // marks the lifecycle callback as handled
        T = true;
    }

    @Override
    public final void D() {
        T = true;
        // The first call only clears the flag; each later call re-reads the download state through
        // refreshState.
        if (this.firstResume) {
            this.firstResume = false;
            return;
        }
        this.refreshState();
    }

    @Override
    public final void H(View view, Bundle savedInstanceState) {
        m_2 activity = this.i();
        // Code 0 makes a button tap start or apply an update; code 1 makes a tap on the progress
        // bar cancel a running download.
        this.actionButton.setOnClickListener(new PublicationActionListener(this, 0));
        this.progressBar.setOnClickListener(new PublicationActionListener(this, 1));
        this.listView.setAdapter(adapter);
        if (activity instanceof PSCProjectFolderActivity) {
            PublicationSession publicationSession = ((PSCProjectFolderActivity)activity).session;
            if (publicationSession != null) {
                ArrayList screenInfos = (ArrayList)publicationSession.settings.get("viewFolderIds");
                Map map = (Map)publicationSession.settings.get("worldIds");
                // The list is filled only when viewFolderIds and worldIds are both non-empty; the
                // same local is then reassigned to the screenInfos entry, which must also be
                // non-empty, otherwise the list stays empty.
                if (screenInfos != null && screenInfos.size() > 0 && map != null && map.size() > 0 && ((screenInfos = (ArrayList)publicationSession.settings.get("screenInfos")) != null) && screenInfos.size() > 0) {
                    // PublicationListAdapter.getView casts each element to a Map and reads its id,
                    // name and thumb keys.
                    this.adapter.items = screenInfos;
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
        if (this.publication != null) {
            AppExecutors.runOnMainThread(new K_2(17, this));
        }
        this.refreshState();
        // Registered after the first refresh; A removes this same delegate.
        PSCViewer.getInstance().addPublicationDelegate(this);
    }

    // Applies visibility and progress to the progress bar; the icon is hidden while progress is indeterminate
    public static void setProgressState(PublicationDetailFragment fragment, int visibility,
                          Boolean indeterminate, float progress) {
        // Example: visibility 0 with indeterminate true shows the spinning bar and sets the icon
        // to INVISIBLE (4); a determinate call gives the icon and the bar the same visibility.
        // Callers pass progress -1 when they have no percentage.
        fragment.iconImage.setVisibility(!indeterminate ? visibility : 4);
        fragment.progressBar.setVisibility(visibility);
        fragment.progressBar.setIndeterminate(indeterminate);
        fragment.progressBar.setProgress(progress);
    }

    /**
     * The update always runs through AppExecutors.runOnMainThread, so view changes happen on that
     * thread; with no publication nothing is posted.
     */
    public final void refreshState() {
        if (this.publication != null) {
            AppExecutors.runOnMainThread(new PublicationStateUpdater(this));
        }
    }

    @Override // com.dratazo.sdk.external.PSCViewer.PSCPublicationDelegate
    public final void onPublicationDownloadError(PSCPublication pSCPublication, PSCException pSCException) {
        PSCPublication pSCPublication2 = this.publication;
        // isEqual compares the event's publication with the one on screen, so events for other
        // publications are ignored; the other download callbacks use the same filter.
        if (pSCPublication2 != null && pSCPublication != null && pSCPublication2.isEqual(pSCPublication)) {
            this.refreshState();
        }
    }

    @Override // com.dratazo.sdk.external.PSCViewer.PSCPublicationDelegate
    public final void onPublicationDownloadFinish(PSCPublication pSCPublication) {
        PSCPublication pSCPublication2 = this.publication;
        if (pSCPublication2 != null && pSCPublication != null && pSCPublication2.isEqual(pSCPublication)) {
            this.refreshState();
            // Shows a Success notice in the view found by id on the object i() returns, passing -1
            // where the update notice passes 3000 and a ReloadClickListener(1) as its tap handler.
            Notifications.showNotification(this.i(), PSCHelper.PSCNotificationType.Success, this.n().getString(2131820896), -1, (ViewGroup)this.i().findViewById(2131231186), new ReloadClickListener(1));
        }
    }

    @Override // com.dratazo.sdk.external.PSCViewer.PSCPublicationDelegate
    public final void onPublicationDownloadProgress(PSCPublication pSCPublication) {
        PSCPublication pSCPublication2 = this.publication;
        if (pSCPublication2 != null && pSCPublication != null && pSCPublication2.isEqual(pSCPublication)) {
            this.refreshState();
        }
    }

    @Override // com.dratazo.sdk.external.PSCViewer.PSCPublicationDelegate
    public final void onPublicationDownloadStart(PSCPublication pSCPublication) {
        PSCPublication pSCPublication2 = this.publication;
        if (pSCPublication2 != null && pSCPublication != null && pSCPublication2.isEqual(pSCPublication)) {
            this.refreshState();
        }
    }

    /**
     * Display-side events leave the detail UI unchanged.
     */
    @Override // com.dratazo.sdk.external.PSCViewer.PSCPublicationDelegate
    public final void onPublicationBackPressed(PSCPublication pSCPublication) {
    }

    @Override // com.dratazo.sdk.external.PSCViewer.PSCPublicationDelegate
    public final void onPublicationClosed(PSCPublication pSCPublication) {
    }

    @Override // com.dratazo.sdk.external.PSCViewer.PSCPublicationDelegate
    public final void onPublicationDisplayError(PSCPublication pSCPublication, PSCException pSCException) {
    }

    @Override // com.dratazo.sdk.external.PSCViewer.PSCPublicationDelegate
    public final void onPublicationDisplayed(PSCPublication pSCPublication) {
    }

    @Override // com.dratazo.sdk.external.PSCViewer.PSCPublicationDelegate
    public final void onPublicationReloading(PSCPublication pSCPublication) {
    }

    @Override // com.dratazo.sdk.external.PSCViewer.PSCPublicationDelegate
    public final void onPublicationUpdated(PSCPublication pSCPublication) {
        PSCPublication pSCPublication2 = this.publication;
        if (pSCPublication2 != null && pSCPublication != null && pSCPublication2.isEqual(pSCPublication)) {
            // Starts the waiting update at once unless a download is already running; refreshState
            // then shows whatever state download() has left.
            if (!pSCPublication2.isDownloading() && pSCPublication2.isUpdateWaitingToDownload()) {
                pSCPublication2.download();
            }
            this.refreshState();
            Notifications.showNotification(this.i(), PSCHelper.PSCNotificationType.Notify, this.n().getString(2131820888), 3000, (ViewGroup)this.i().findViewById(2131231186), null);
        }
    }
}
