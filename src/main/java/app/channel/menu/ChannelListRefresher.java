/*
 * Builds the list of channels the menu offers to switch to. It fetches every channel from the
 * viewer, removes the session's current channel, sorts what remains, and posts the result to the
 * UI thread in a DispatchTask.
 */
package app.channel.menu;

import session.AppSession;

import dispatch.DispatchTask;
import app.media.SortComparator;

import viewer.SdkViewer;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment;

import java.util.ArrayList;
import java.util.Collections;

public final class ChannelListRefresher implements Runnable {

    public final NavigationMenuFragment fragment;

    public ChannelListRefresher(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ArrayList<PSCChannel> channels = PSCViewer.getInstance().getChannels();
        ((SdkViewer) PSCViewer.getInstance()).getClass();
        PSCChannel currentChannel = (PSCChannel) AppSession.getInstance().channel;
        // Removal and sorting happen only when both the list and the current channel exist;
        // otherwise the list is posted untouched, even if it is null.
        if (channels != null && currentChannel != null) {
            // Removal matches by PSCChannel.equals, so only an equal entry is dropped.
            channels.remove(currentChannel);
            Collections.sort(channels, new SortComparator(17));
        }

        PSCHelper.THREAD().runOnUiThread(new DispatchTask(this, 20, channels));
    }
}
