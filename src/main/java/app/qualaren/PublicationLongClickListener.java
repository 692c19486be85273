/*
 * Handles a long press on a publication card by opening the publication settings screen, with the
 * publication's id as an extra. It acts only when the list is enabled, no tap fade is running, the
 * publication is not downloaded or has finished downloading, and a controller is set. Once those
 * checks pass it returns true, even if the list is scrolling and nothing opens.
 */
package app.qualaren;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.publications.PublicationsController;

import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

public final class PublicationLongClickListener implements View.OnLongClickListener {

    public final PublicationViewHolder holder;

    public PublicationLongClickListener(PublicationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.itemInfo != null && holder.itemInfo.recyclerView != null && holder.itemInfo.recyclerView.isEnabled()) {
            final PSCPublication pub = holder.publication;
            final PSCPublication.PSCPublicationDownloadState state = pub.getDownloadState();

            // A non-null animation means a tap's fade is still running, so the long press is
            // ignored.
            if ((holder.animation == null) && ((state == PSCPublication.PSCPublicationDownloadState.None)
                    || (state == PSCPublication.PSCPublicationDownloadState.Finished))) {
                final PublicationsController controller;
                if (holder.itemInfo != null
                        && (controller = holder.itemInfo.controller) != null) {
                    final PublicationsController adapterController = controller;
                    final PublicationsListFragment fragment = adapterController.fragment;

                    final int scrollState = fragment.recyclerView.getScrollState();
                    final PSCPublication publication = pub;
                    // A press during a fling or drag opens nothing, yet it still returns true
                    // below.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        final PSCPublication.PSCPublicationDownloadState pubState = publication.getDownloadState();
                        if ((pubState == PSCPublication.PSCPublicationDownloadState.None)
                                || (pubState == PSCPublication.PSCPublicationDownloadState.Finished)) {
                            final Activity activity = fragment.i();
                            // Nothing starts when no activity is returned.
                            if (activity != null) {
                                final Intent intent = new Intent(activity, com.dratazo.viewer.activity.settings.PublicationSettingsActivity.class);
                                final PSCPublication pscPublications = publication;
                                // The extra key comes from a string resource rather than a
                                // constant.
                                final String string = com.dratazo.sdk.external.PSCHelper.RESOURCE().getString(R.string.EXTRA_PUBLICATION_ID);
                                intent.putExtra(string, pscPublications.getId());
                                activity.startActivity(intent);
                            }
                        }
                    }
                    return true;
                }
            }
        }
        // False lets the view treat the press as unhandled, as when no controller is set or the
        // state blocks it.
        return false;
    }
}
