package app.publications;

import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.activity.publication.PublicationActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

/**
 * What a tap on a publication of the list does: it opens in the loading screen, which downloads it
 * when needed; the cell's action button (update requested) downloads it in the list.
 */
public final class PublicationsController {
    public final PublicationsListFragment fragment;

    public PublicationsController(PublicationsListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onPublicationClicked(PSCPublication publication, Boolean updateRequested) {
        if (publication == null) {
            return;
        }
        if (!updateRequested) {
            PublicationActivity.startPublication(publication, true);
        } else {
            publication.download();
        }
    }
}
