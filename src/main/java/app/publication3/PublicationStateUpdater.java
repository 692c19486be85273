/*
 * Copies the shown publication's download state onto the detail fragment's views;
 * PublicationDetailFragment.refreshState posts it to the main thread. Each run reads the state
 * once and, for that state, sets the title height, thumbnail alpha, status text, action button and
 * progress bar. It does nothing when the fragment's publication has been cleared and leaves the
 * views untouched for states without a case.
 */
package app.publication3;

import android.util.TypedValue;

import appearance.AppearanceStore;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;

import java.util.Locale;

public final class PublicationStateUpdater implements Runnable {
    public final PublicationDetailFragment fragment;

    public PublicationStateUpdater(PublicationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PublicationDetailFragment fragment = this.fragment;
        PSCPublication publication = fragment.publication;
        if (publication != null) {
            PSCPublication.PSCPublicationDownloadState downloadState = publication.getDownloadState();
            switch (downloadState) {
                case Preparing:
                    // applyDimension with unit 1 converts dp to pixels using the display density;
                    // for example 40 dp at density 2.0 gives 80 px.
                    fragment.titleText.getLayoutParams().height = Math.round(TypedValue.applyDimension(1, 40.0f, fragment.n().getDisplayMetrics()));
                    fragment.thumbImage.setAlpha(1.0f);
                    fragment.actionButton.setVisibility(4);
                    // Preparing and Caching differ only in the status string; both hide the button
                    // and spin the bar with progress -1.
                    fragment.statusText.setVisibility(0);
                    fragment.statusText.setText(fragment.n().getString(2131820640));
                    PublicationDetailFragment.setProgressState(fragment, 0, Boolean.TRUE, -1.0f);
                    return;
                case Caching:
                    fragment.titleText.getLayoutParams().height = Math.round(TypedValue.applyDimension(1, 40.0f, fragment.n().getDisplayMetrics()));
                    fragment.thumbImage.setAlpha(1.0f);
                    fragment.actionButton.setVisibility(4);
                    fragment.statusText.setVisibility(0);
                    fragment.statusText.setText(fragment.n().getString(2131820634));
                    PublicationDetailFragment.setProgressState(fragment, 0, Boolean.TRUE, -1.0f);
                    return;
                case Downloading:
                    fragment.titleText.getLayoutParams().height = Math.round(TypedValue.applyDimension(1, 40.0f, fragment.n().getDisplayMetrics()));
                    fragment.thumbImage.setAlpha(1.0f);
                    // Read once so that the status text and the bar show the same value.
                    float downloadingProgress = fragment.publication.getDownloadingProgress();
                    fragment.actionButton.setVisibility(4);
                    fragment.statusText.setVisibility(0);
                    // Example: progress 42.37 gives the status string followed by (42.4%), with
                    // one decimal and the default locale's separator.
                    fragment.statusText.setText(String.format(Locale.getDefault(), "%s (%.1f%%)", fragment.n().getString(2131820636), Float.valueOf(downloadingProgress)));
                    PublicationDetailFragment.setProgressState(fragment, 0, Boolean.FALSE, downloadingProgress);
                    return;
                case Finished:
                    fragment.thumbImage.setAlpha(1.0f);
                    fragment.statusText.setVisibility(4);
                    // Hides the bar with a determinate call, so the icon also becomes INVISIBLE.
                    PublicationDetailFragment.setProgressState(fragment, 4, Boolean.FALSE, -1.0f);
                    fragment.actionButton.setVisibility(0);
                    // The accent colour marks a downloadable update; this branch is checked before
                    // the display branch, in the same order PublicationActionListener uses.
                    if (fragment.publication.isUpdateWaitingToDownload()) {
                        fragment.titleText.getLayoutParams().height = Math.round(TypedValue.applyDimension(1, 40.0f, fragment.n().getDisplayMetrics()));
                        fragment.actionButton.setVisibility(0);
                        fragment.actionButton.setText(fragment.n().getString(2131820696).toUpperCase());
                        fragment.actionButton.setBackgroundColor(AppearanceStore.getInstance().getColor(PSCHelper.PSCAppearanceColor.ACCENT));
                        return;
                    } else if (fragment.publication.isUpdateWaitingToDisplay()) {
                        fragment.titleText.getLayoutParams().height = Math.round(TypedValue.applyDimension(1, 40.0f, fragment.n().getDisplayMetrics()));
                        fragment.actionButton.setVisibility(0);
                        fragment.actionButton.setText(fragment.n().getString(2131820692).toUpperCase());
                        fragment.actionButton.setBackgroundColor(AppearanceStore.getInstance().getColor(PSCHelper.PSCAppearanceColor.PRIMARY));
                        return;
                    } else {
                        // With no update pending, the button is hidden and the title gets 80 dp
                        // instead of 40.
                        fragment.titleText.getLayoutParams().height = Math.round(TypedValue.applyDimension(1, 80.0f, fragment.n().getDisplayMetrics()));
                        fragment.actionButton.setVisibility(4);
                        fragment.actionButton.setText(fragment.n().getString(2131820691).toUpperCase());
                        fragment.actionButton.setBackgroundColor(AppearanceStore.getInstance().getColor(PSCHelper.PSCAppearanceColor.PRIMARY));
                        return;
                    }
                // A state without a case keeps whatever the previous run set.
                default:
                    return;
            }
        }
    }
}
