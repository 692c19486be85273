/*
 * Handles taps on the publication detail controls and picks its behaviour from the action code
 * given at construction. PublicationDetailFragment.H wires code 0 to the action button and code 1
 * to the progress bar. Both paths read the fragment's current publication and do nothing when it
 * is null.
 */
package app.publication3;

import android.view.View;

import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;

public final class PublicationActionListener implements View.OnClickListener {
    public final int action;
    public final PublicationDetailFragment fragment;

    public PublicationActionListener(PublicationDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any code other than 0 falls to default, so code 1 and any other value act as cancel.
        switch (this.action) {
            case 0:
                PublicationDetailFragment fragment = this.fragment;
                PSCPublication publication = fragment.publication;
                if (publication != null) {
                    PSCPublication.PSCPublicationDownloadState downloadState = publication.getDownloadState();
                    // Update-to-download is checked before update-to-display.
                    // PublicationStateUpdater picks the button label in the same order, so a tap
                    // performs the action the label shows.
                    if (downloadState == PSCPublication.PSCPublicationDownloadState.Finished && fragment.publication.isUpdateWaitingToDownload()) {
                        fragment.publication.download();
                        return;
                    } else if (downloadState == PSCPublication.PSCPublicationDownloadState.Finished && fragment.publication.isUpdateWaitingToDisplay()) {
                        PSCViewer.getInstance().reloadCurrentPublication(false);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                PublicationDetailFragment fragment2 = this.fragment;
                PSCPublication publication2 = fragment2.publication;
                // Cancel is sent only while the state is Downloading; a tap in Preparing, Caching
                // or any other state is ignored.
                if (publication2 != null && publication2.getDownloadState() == PSCPublication.PSCPublicationDownloadState.Downloading) {
                    fragment2.publication.cancelDownload();
                    return;
                }
                return;
        }
    }
}
