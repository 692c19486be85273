/*
 * Handles taps on a publication's cancel control. When the holder is bound, the list is enabled, a
 * controller is set, the publication is downloading and the list is not scrolling, it asks the
 * publication to cancel its download; otherwise the tap does nothing.
 */
package app.qualaren;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.publications.PublicationsController;

import com.dratazo.sdk.external.PSCPublication;

public final class CancelDownloadClickListener implements View.OnClickListener {
    public final PublicationViewHolder holder;

    public CancelDownloadClickListener(PublicationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PSCPublication.PSCPublicationDownloadState state;
        PSCPublication publication;
        PublicationsController adapterController;
        // Taps are ignored while the holder has no adapter, or the list is missing or disabled.
        if (this.holder.itemInfo != null && this.holder.itemInfo.recyclerView != null && this.holder.itemInfo.recyclerView.isEnabled()) {
            final PublicationsController controller;
            if ((controller = this.holder.itemInfo.controller) != null
                    && (state = this.holder.publication.getDownloadState()) == PSCPublication.PSCPublicationDownloadState.Downloading) {
                publication = this.holder.publication;
                adapterController = controller;
                // Only an idle list counts, so a tap during a fling or drag is dropped. The state
                // is read again just before cancelling.
                if (adapterController.fragment.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (publication.getDownloadState() == PSCPublication.PSCPublicationDownloadState.Downloading) {
                        publication.cancelDownload();
                    }
                }
            }
        }
    }
}
