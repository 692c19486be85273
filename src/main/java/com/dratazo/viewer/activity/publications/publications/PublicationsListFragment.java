/*
 * Shows publications in a recycler view, with a progress bar and an anchor where error
 * notifications appear. y builds the views and an adapter that starts with an empty list and the
 * saved sort key. It then registers the fragment as a PSCViewer channel, publication and user
 * delegate, and adds it to two Session lists. A removes all five registrations. Channel sync start
 * and error post paired DispatchTask calls, sync finish posts FragmentTask code 2, and each
 * download or update event redraws the affected publication's row.
 */
package com.dratazo.viewer.activity.publications.publications;

import dispatch.DispatchTask;

import app.camera2.KeystoreHelper;

import tasks.SignOutCallback;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.publications.PublicationsAdapter;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publications.publications.view.PublicationsRecyclerView;

import h0.v_2;

import java.util.ArrayList;
import java.util.Locale;

import registry.Refreshable;
import registry.ScopeListener;
import registry.Session;

import tasks.FragmentTask;
import app.publications.PublicationsController;

import errors.ErrorFormatter;

import theme.ThemeColor;
import theme.ThemeManager;

public class PublicationsListFragment extends v_2 implements PSCViewer.PSCChannelDelegate,
        PSCViewer.PSCPublicationDelegate, PSCViewer.PSCUserDelegate, Refreshable, ScopeListener {

    public PublicationsRecyclerView recyclerView;
    public PublicationsAdapter adapter;
    public FrameLayout notificationAnchor;
    public ProgressBar progressBar;

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publications_list, container, false);

        int color = ThemeManager.getInstance().getColor(ThemeColor.ACCENT);

        notificationAnchor = view.findViewById(R.id.notification_anchor);

        progressBar = view.findViewById(R.id.progress_bar);

        recyclerView = view.findViewById(R.id.publications_list);

        // The adapter's fields are filled before setAdapter, so the recycler view never sees it
        // without a list or a recycler view reference.
        PublicationsAdapter publicationsAdapter = new PublicationsAdapter();
        publicationsAdapter.recyclerView = recyclerView;
        publicationsAdapter.publications = new ArrayList<>();
        // Reads the stored sort choice, which is null when none has been saved.
        publicationsAdapter.sortKey = KeystoreHelper.getPlainString("sort_by_key", null);
        adapter = publicationsAdapter;

        recyclerView.setAdapter(adapter);

        // SRC_IN replaces the spinner's own color with the theme ACCENT color while keeping its
        // shape.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        adapter.controller = new PublicationsController(PublicationsListFragment.this);

        // These three registrations are undone in A. Without that, PSCViewer would keep calling
        // into a fragment whose views are gone.
        PSCViewer.getInstance().addChannelDelegate(this);
        PSCViewer.getInstance().addPublicationDelegate(this);
        PSCViewer.getInstance().addUserDelegate(this);

        // The contains checks keep one entry per instance in each list, even if y runs again on
        // the same fragment.
        ArrayList refreshables = (ArrayList) Session.getInstance().refreshables;
        if (!refreshables.contains(this)) {
            refreshables.add(this);
        }
        ArrayList scopeListeners = (ArrayList) Session.getInstance().scopeListeners;
        if (!scopeListeners.contains(this)) {
            scopeListeners.add(this);
        }

        return view;
    }

    @Override
    public final void A() {
        PSCViewer.getInstance().removeChannelDelegate(this);
        PSCViewer.getInstance().removePublicationDelegate(this);
        PSCViewer.getInstance().removeUserDelegate(this);

        ((ArrayList) Session.getInstance().scopeListeners).remove(this);
        ((ArrayList) Session.getInstance().refreshables).remove(this);

        // Marks the lifecycle call as handled
        T = true;
    }

    public final void showError(final String error) {
        // With no anchor (before y has run), the error is silently dropped.
        if (notificationAnchor != null) {
            PSCHelper.NOTIFICATION().show(i(), PSCHelper.PSCNotificationType.Error, error, 3000, notificationAnchor);
        }
    }

    @Override
    public final void refresh() {
        PSCHelper.THREAD().runOnUiThread(new FragmentTask(this, 3));
    }

    // PSCChannelDelegate

    @Override
    public final void onChannelSynchronizationError(PSCChannel channel, PSCException exception) {
        // The second argument is true when sync starts and false here on error, while finish
        // instead posts FragmentTask code 2.
        PSCHelper.THREAD().runOnUiThread(new DispatchTask(this, 21, false));
        Locale.getDefault();
        // The message is the connection error title, followed by the formatted exception in
        // parentheses.
        showError(PSCHelper.RESOURCE().getString(R.string.TitleCannotConnectToTheServer) + " (" +
                ErrorFormatter.format(exception) + ")");
    }

    @Override
    public final void onChannelSynchronizationFinish(PSCChannel channel) {
        PSCHelper.THREAD().runOnUiThread(new FragmentTask(this, 2));
    }

    @Override
    public final void onChannelSynchronizationStart(PSCChannel channel) {
        PSCHelper.THREAD().runOnUiThread(new DispatchTask(this, 21, true));
    }

    // PSCPublicationDelegate

    @Override
    public final void onPublicationBackPressed(PSCPublication publication) {
    }

    @Override
    public final void onPublicationClosed(PSCPublication publication) {
    }

    @Override
    public final void onPublicationDisplayed(PSCPublication publication) {
        // Posting to the recycler view queues the task on the UI thread behind pending view work.
        // The error case below does the same with code 1.
        recyclerView.post(new FragmentTask(this, 0));
    }

    @Override
    public final void onPublicationDisplayError(PSCPublication publication, PSCException exception) {
        recyclerView.post(new FragmentTask(this, 1));
        showError(ErrorFormatter.format(exception));
    }

    @Override
    public final void onPublicationReloading(PSCPublication publication) {
    }

    @Override
    public final void onPublicationDownloadStart(PSCPublication publication) {
        // Each download stage and publication update redraws that publication through
        // updatePublication, so progress appears as events arrive.
        recyclerView.updatePublication(publication);
    }

    @Override
    public final void onPublicationDownloadProgress(PSCPublication publication) {
        recyclerView.updatePublication(publication);
    }

    @Override
    public final void onPublicationDownloadFinish(PSCPublication publication) {
        recyclerView.updatePublication(publication);
    }

    @Override
    public final void onPublicationDownloadError(PSCPublication publication, PSCException exception) {
        recyclerView.updatePublication(publication);

        // An error of type CanceledByUser shows nothing. A null exception still shows the message,
        // with whatever ErrorFormatter gives for null in the parentheses.
        if (exception == null || exception.getType() != PSCException.PSCExceptionType.CanceledByUser) {
            Locale.getDefault();
            String message = PSCHelper.RESOURCE().getString(R.string.DownloadErrorMessage) + " (" +
                    ErrorFormatter.format(exception) + ")";

            showError(message);
        }
    }

    @Override
    public final void onPublicationUpdated(PSCPublication publication) {
        recyclerView.updatePublication(publication);
    }

    // PSCUserDelegate

    @Override
    public final void onUserLogout(PSCUser user) {
        // A logout reported by the SDK signs the viewer out, and the outcome is handed to
        // SignOutCallback.
        PSCViewer.getInstance().signOut(new SignOutCallback());
    }
}
