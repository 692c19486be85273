/*
 * Supplies the rows of the navigation menu's channel list. Each row shows a channel's icon and
 * name and carries a click action bound to that channel. The public channels list is filled or
 * replaced from outside; getCount reads its size, and getView inflates or reuses a
 * channel_menu_item row for each position. Rows apply the same "psc-default" and empty-name
 * fallbacks as the menu header.
 */
package app.channel.menu;

import app.media.ClickAction;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment;
import com.dratazo.viewer.application.Application;

import java.util.ArrayList;

import images.ImageLoader;
import images.ImageRequestBuilder;

public final class ChannelListAdapter extends BaseAdapter {

    public final NavigationMenuFragment fragment;
    /**
     * Starts empty, so the list shows no rows until channels are assigned; a null list is also
     * counted as zero rows.
     */
    public ArrayList<PSCChannel> channels = new ArrayList<>();

    public ChannelListAdapter(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return this.channels != null ? this.channels.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        // Returns null for every position, because rows read channels directly by index.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        // The position itself serves as the row id.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // There is no bounds or null check here: positions come from the adapter's own getCount.
        PSCChannel channel = (PSCChannel) this.channels.get(i);
        if (view == null) {
            // A recycled row is reused when one is passed in; otherwise a new one is inflated
            // without a parent.
            view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.channel_menu_item, null);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.channelImage);
        TextView textView = (AppCompatTextView) view.findViewById(R.id.channelName);
        // The listener is reset on every bind, so a recycled row opens the channel it now shows,
        // not the one it showed before.
        view.setOnClickListener(new ClickAction(this, 1, channel));
        // A null icon URL or "psc-default" uses the Application.a() drawable instead of loading an
        // image, with the medium placeholder used while loading.
        if (channel.getIconUrl() != null && !channel.getIconUrl().equals("psc-default")) {
            ImageLoader loader = ImageLoader.getInstance();
            ImageRequestBuilder request = new ImageRequestBuilder(loader, Uri.parse(channel.getIconUrl()), 0);
            if (request.placeholder != null) {
                throw new IllegalStateException("Placeholder image already set.");
            }
            request.placeholderResId = R.drawable.ic_placeholder_image_medium;
            request.into(imageView, null);
        } else {
            Application.instance.getClass();
            imageView.setImageDrawable(Application.a());
        }
        // A null or empty name shows default_channel; "psc-default" shows channel_default_name;
        // any other name is shown as is.
        if (channel.getName() == null || channel.getName().length() <= 0) {
            textView.setText(PSCHelper.RESOURCE().getString(R.string.default_channel));

        } else {
            if (channel.getName().equals("psc-default")) {
                textView.setText(PSCHelper.RESOURCE().getString(R.string.channel_default_name));
            } else {
                textView.setText(channel.getName());
            }
        }
        return view;
    }
}
