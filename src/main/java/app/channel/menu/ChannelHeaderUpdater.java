/*
 * Shows the session's current channel in the navigation menu header: its name goes in the version
 * text view, its icon in the logo view, and the channel decides whether the action button shows.
 * The channel is read from the AppSession singleton when run executes, not when the updater is
 * built. Each of the three views is updated only if the fragment currently holds it.
 */
package app.channel.menu;

import session.AppSession;

import viewer.SdkViewer;

import android.net.Uri;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment;
import com.dratazo.viewer.application.Application;

import images.ImageLoader;
import images.ImageRequestBuilder;

public final class ChannelHeaderUpdater implements Runnable {

    public final NavigationMenuFragment fragment;

    public ChannelHeaderUpdater(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ((SdkViewer) PSCViewer.getInstance()).getClass();
        PSCChannel currentChannel = (PSCChannel) AppSession.getInstance().channel;

        if (this.fragment.versionView != null) {
            // A missing channel or an empty or null name falls back to the default_channel string.
            // The literal name "psc-default" becomes the localized channel_default_name string
            // instead of being shown raw.
            if (currentChannel != null && currentChannel.getName() != null && currentChannel.getName().length() > 0) {
                if (currentChannel.getName().equals("psc-default")) {
                    this.fragment.versionView.setText(PSCHelper.RESOURCE().getString(R.string.channel_default_name));
                } else {
                    this.fragment.versionView.setText(currentChannel.getName());
                }
            } else {
                this.fragment.versionView.setText(PSCHelper.RESOURCE().getString(R.string.default_channel));
            }
        }

        if (!(this.fragment.logoView == null || currentChannel == null)) {
            // A null icon URL or the "psc-default" marker uses the drawable from Application.a()
            // rather than loading an image. With no channel at all the logo is left as it was.
            if (currentChannel.getIconUrl() != null && !currentChannel.getIconUrl().equals("psc-default")) {
                ImageLoader loader = ImageLoader.getInstance();
                ImageRequestBuilder request = new ImageRequestBuilder(loader, Uri.parse(currentChannel.getIconUrl()), 0);
                // This guard makes sure no placeholder drawable is already set before a
                // placeholder resource id is assigned.
                if (request.placeholder != null) {
                    throw new IllegalStateException("Placeholder image already set.");
                }
                request.placeholderResId = R.drawable.ic_placeholder_image;
                request.into(this.fragment.logoView, null);
            } else {
                Application.instance.getClass();
                this.fragment.logoView.setImageDrawable(Application.a());
            }
        }
        if (this.fragment.actionButton != null) {
            // 8 and 0 are View.GONE and View.VISIBLE. The button is hidden when there is no
            // channel or the channel is the default one.
            this.fragment.actionButton.setVisibility((currentChannel == null || currentChannel.isDefault()) ? 8 : 0);
        }
    }
}
