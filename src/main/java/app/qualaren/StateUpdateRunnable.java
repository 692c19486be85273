/*
 * Redraws one publication card to match the publication's current download state;
 * PublicationViewHolder.refresh posts it to the container. Each state decides which of the state
 * icon, state layout, status text, action button and progress bar are shown. None and Finished
 * show the action button with tinted icons. Preparing, Downloading and Caching hide that button
 * and show status text with a spinner or a progress bar. The container background is set last,
 * from a color that only the None case changes.
 */
package app.qualaren;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import theme.ThemeColor;
import theme.ThemeManager;

import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.R;

import java.util.Locale;

public final class StateUpdateRunnable implements Runnable {
    public final PublicationViewHolder holder;

    public StateUpdateRunnable(PublicationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        Boolean updateAvailable;
        float progress;
        // This is the background for every state except None, which replaces it below.
        int color = Color.parseColor("#FFFFFF");
        final PSCPublication.PSCPublicationDownloadState downloadState = this.holder.publication.getDownloadState();
        switch (downloadState) {
            // For a publication that is not downloaded, the background and the state icon share
            // the None color, and the action shows the download icon.
            case None: {
                color = Color.parseColor("#FBFBFB");
                Drawable iconInit = com.dratazo.sdk.external.PSCHelper.RESOURCE().getDrawable(R.drawable.p_s_ic_publication_states_init, true);
                Drawable actionInit = com.dratazo.sdk.external.PSCHelper.RESOURCE().getDrawable(R.drawable.p_s_ic_publication_actions_download, true);
                Drawable icon = com.dratazo.sdk.external.PSCHelper.RESOURCE().colorDrawable(iconInit, color);
                Drawable action = com.dratazo.sdk.external.PSCHelper.RESOURCE().colorDrawable(actionInit, Color.parseColor("#EEEEEE"));
                this.holder.stateIcon.setImageDrawable(icon);
                // The tinted state icon is set but kept hidden, and the whole state layout is
                // removed from the layout.
                this.holder.stateIcon.setVisibility(View.INVISIBLE);
                this.holder.actionIcon.setImageDrawable(action);
                this.holder.stateLayout.setVisibility(View.GONE);
                this.holder.statusText.setVisibility(View.INVISIBLE);
                this.holder.actionButton.setVisibility(View.VISIBLE);
                // Hides the bar and the cancel icon, so the progress value of -1 is never shown.
                PublicationViewHolder.applyProgressState(this.holder, View.INVISIBLE, false, -1);
                break;
            }
            case Preparing: {
                this.holder.stateIcon.setVisibility(View.VISIBLE);
                this.holder.stateLayout.setVisibility(View.VISIBLE);
                this.holder.actionButton.setVisibility(View.INVISIBLE);
                this.holder.statusText.setVisibility(View.VISIBLE);
                this.holder.statusText.setText(com.dratazo.sdk.external.PSCHelper.RESOURCE().getString(R.string.PLACEHOLDER_PUBLICATION_STATE_PREPARING));
                // This is an indeterminate spinner, so applyProgressState also hides the cancel
                // icon.
                PublicationViewHolder.applyProgressState(this.holder, View.VISIBLE, true, -1);
                break;
            }
            case Downloading: {
                progress = this.holder.publication.getDownloadingProgress();

                this.holder.stateIcon.setVisibility(View.VISIBLE);
                this.holder.stateLayout.setVisibility(View.VISIBLE);
                this.holder.actionButton.setVisibility(View.INVISIBLE);
                this.holder.statusText.setVisibility(View.VISIBLE);
                // Shows the downloading label with the progress to one decimal place in the
                // default locale; for example, 57.25 gives "(57.3%)".
                this.holder.statusText.setText(String.format(Locale.getDefault(), "%s (%.1f%%)", com.dratazo.sdk.external.PSCHelper.RESOURCE().getString(R.string.PLACEHOLDER_PUBLICATION_STATE_DOWNLOADING), progress));
                // Determinate progress keeps the cancel icon visible, so the download can be
                // cancelled from the card.
                PublicationViewHolder.applyProgressState(this.holder, View.VISIBLE, false, progress);
                break;
            }
            case Caching: {
                this.holder.stateIcon.setVisibility(View.VISIBLE);
                this.holder.stateLayout.setVisibility(View.VISIBLE);
                this.holder.actionButton.setVisibility(View.INVISIBLE);
                this.holder.statusText.setVisibility(View.VISIBLE);
                this.holder.statusText.setText(com.dratazo.sdk.external.PSCHelper.RESOURCE().getString(R.string.PLACEHOLDER_PUBLICATION_STATE_CACHING));
                // Like Preparing, Caching shows only a spinner and no cancel icon.
                PublicationViewHolder.applyProgressState(this.holder, View.VISIBLE, true, -1);
                break;
            }
            case Finished: {
                // When the publication is downloaded, an update waiting to download switches the
                // tint and the action icon.
                updateAvailable = this.holder.publication.isUpdateWaitingToDownload();
                Drawable icon;
                Drawable action;
                // This is the same state drawable as in None; it is tinted per case below.
                icon = com.dratazo.sdk.external.PSCHelper.RESOURCE().getDrawable(R.drawable.p_s_ic_publication_states_init, true);

                this.holder.stateIcon.setVisibility(View.VISIBLE);
                this.holder.statusText.setVisibility(View.INVISIBLE);
                PublicationViewHolder.applyProgressState(this.holder, View.INVISIBLE, false, -1);
                this.holder.actionButton.setVisibility(View.VISIBLE);
                final String whiteColor = "#FFFFFF";
                if (updateAvailable) {
                    // With an update pending, the state layout shows, the state icon takes the
                    // accent color and the action shows a white download icon.
                    this.holder.stateLayout.setVisibility(View.VISIBLE);
                    Drawable statusUpdated = com.dratazo.sdk.external.PSCHelper.RESOURCE().getDrawable(R.drawable.p_s_ic_publication_actions_download, true);
                    final int accentColor = ThemeManager.getInstance().getColor(ThemeColor.ACCENT);
                    icon = com.dratazo.sdk.external.PSCHelper.RESOURCE().colorDrawable(icon, accentColor);
                    action = com.dratazo.sdk.external.PSCHelper.RESOURCE().colorDrawable(statusUpdated, Color.parseColor(whiteColor));
                } else {
                    // With no update, the state layout is removed, the state icon takes the
                    // primary color and the action shows a white load icon.
                    this.holder.stateLayout.setVisibility(View.GONE);
                    Drawable statusLoaded = com.dratazo.sdk.external.PSCHelper.RESOURCE().getDrawable(R.drawable.p_s_ic_publication_actions_load, true);
                    final int primaryColor = ThemeManager.getInstance().getColor(ThemeColor.PRIMARY);
                    icon = com.dratazo.sdk.external.PSCHelper.RESOURCE().colorDrawable(icon, primaryColor);
                    action = com.dratazo.sdk.external.PSCHelper.RESOURCE().colorDrawable(statusLoaded, Color.parseColor(whiteColor));
                }
                this.holder.stateIcon.setImageDrawable(icon);
                this.holder.actionIcon.setImageDrawable(action);
                break;
            }
        }
        // This runs after every case, so every state except None leaves the background at the
        // default color.
        this.holder.container.setBackgroundColor(color);
    }

}
