/*
 * Handles a tap on a publication card. For a publication that is not downloaded or is fully
 * downloaded, it plays a short fade-in on the tapped view and hands the publication to the
 * controller, if one is set. The holder's animation field doubles as a guard: it is set here and
 * cleared by AnimationEndListener, so repeated taps during the fade are ignored.
 */
package app.qualaren;

import android.view.View;
import android.view.animation.AlphaAnimation;

import app.publications.PublicationsController;

import com.dratazo.sdk.external.PSCPublication;

public final class PublicationClickListener implements View.OnClickListener {

    public final PublicationViewHolder holder;

    public PublicationClickListener(PublicationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.itemInfo != null && this.holder.itemInfo.recyclerView != null && this.holder.itemInfo.recyclerView.isEnabled()) {
            final PSCPublication publication = this.holder.publication;
            final PSCPublication.PSCPublicationDownloadState state = publication.getDownloadState();

            // Taps during Preparing, Downloading or Caching do nothing.
            if ((state == PSCPublication.PSCPublicationDownloadState.None)
                    || (state == PSCPublication.PSCPublicationDownloadState.Finished)) {
                if (this.holder.animation == null) {
                    this.holder.animation = new AlphaAnimation(0.1f, 1.0f);
                    // The fade runs for 300 ms, from 10% to full opacity, and further taps are
                    // blocked until it ends.
                    this.holder.animation.setDuration(300L);
                    this.holder.animation.setAnimationListener(new AnimationEndListener(this));
                    v.startAnimation(this.holder.animation);
                    final PublicationsController controller;
                    if (this.holder.itemInfo != null
                            && (controller = this.holder.itemInfo.controller) != null) {
                        final PublicationsController adapterController = controller;
                        final PSCPublication publication2 = this.holder.publication;
                        // The second argument is always false here.
                        final Boolean iUpdateRequested = false;
                        adapterController.onPublicationClicked(publication2, iUpdateRequested);
                    }
                }
            }
        }
    }
}
