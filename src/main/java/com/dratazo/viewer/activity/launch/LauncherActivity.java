/*
 * Entry activity that picks which channel and publication to open when the app starts or is
 * reopened through a link. onStart sets pendingMetadata to an empty object when no link lookup is
 * needed, or leaves it null after starting a lookup through LinkHandler. onReady initializes the
 * viewer with a LauncherInitListener. resolveChannel picks a channel and passes it to loadChannel,
 * which runs a ChannelLoadTask on a background thread. launchChannel then opens one publication,
 * the publication list, or a message dialog, and startLauncher is how other code restarts this
 * activity.
 */
package com.dratazo.viewer.activity.launch;

import session.AppSession;

import listeners.LauncherInitListener;

import app.progress.BaseActivity;
import app.progress.ProgressActivity;

import viewer.SdkViewer;

import app.bridge.AppHelper;

import header.PublicationManager;

import channeltasks.ChannelLaunchTask;
import channeltasks.ChannelLoadTask;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.r_2;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publication.PublicationActivity;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.application.Application;

import dialogs.MessageDialogRunnable;

import java.util.ArrayList;

import org.json.JSONObject;

import links.LinkHandler;

import callbacks.ActivityCallback;

public class LauncherActivity extends ProgressActivity {
    public static final int requestCode = 0;
    public boolean wasHandled = false;
    /**
     * An empty object means the link lookup was skipped; null means onStart handed the lookup to
     * LinkHandler.
     */
    public JSONObject pendingMetadata = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.active = false;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Read before the intent is inspected: a launcher-icon start of an already initialized
        // viewer needs no link metadata.
        boolean initialized = ((SdkViewer) PSCViewer.getInstance()).initialized;

        // Intents built by startLauncher carry skipLinkMetadata, and with no network the lookup
        // cannot run, so both cases go on with empty metadata.
        if (getIntent().getBooleanExtra("skipLinkMetadata", false) || !AppHelper.isNetworkConnected()) {
            pendingMetadata = new JSONObject();
        } else {
            Uri data = getIntent().getData();
            String token = null;
            if (data != null) {
                String dataString = data.toString();
                String scheme = PSCHelper.RESOURCE().getString(R.string.pandasuitescheme);
                // For "<scheme>://x/__MagicTokenCallback_/abc" the token is "abc", the text after
                // the last slash; a trailing slash yields "", which counts as no token.
                if (scheme != null && dataString.startsWith(scheme + "://") && dataString.contains("__MagicTokenCallback_")) {
                    token = dataString.substring(dataString.lastIndexOf("/") + 1);
                    if (token.isEmpty()) {
                        token = null;
                    }
                }
            }
            // Magic token callbacks and launcher starts of an initialized viewer skip the link metadata lookup
            if (token != null || (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && initialized)) {
                pendingMetadata = new JSONObject();
            } else {
                pendingMetadata = null;
                // pendingMetadata is left null here while LinkHandler works with a callback bound
                // to this activity.
                LinkHandler.getInstance().handle(this, new ActivityCallback(10, this));
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls in onStart and resolveChannel read the
        // new launch data instead of the first one.
        setIntent(intent);
    }

    @Override
    public final void onReady() {
        // The flag is captured before initialize runs, so the listener learns whether the viewer
        // was already initialized.
        boolean initialized = ((SdkViewer) PSCViewer.getInstance()).initialized;
        PSCViewer.getInstance().initialize(this, new LauncherInitListener(this, initialized));
    }

    public final void resolveChannel(JSONObject metaData) {
        // Set by startLauncher under a key taken from a string resource; null when the activity
        // was not started that way.
        String channelId = getIntent().getStringExtra(PSCHelper.RESOURCE().getString(R.string.channelDefaultId));

        PSCChannel channel = null;
        if (metaData != null) {
            try {
                // On phones only, a non-empty mobile_channel_id and mobile_channel_token pair
                // overwrites channel_id and channel_token in place, so the lookup and the later
                // loadChannel both see the mobile channel.
                if (!PSCHelper.DEVICE().isTablet()) {
                    // The casts throw on non-string values; the catch below then leaves channel
                    // null and the fallbacks apply.
                    String mobileChannelId = metaData.has("mobile_channel_id") ? (String) metaData.get("mobile_channel_id") : null;
                    String mobileChannelToken = metaData.has("mobile_channel_token") ? (String) metaData.get("mobile_channel_token") : null;

                    if (mobileChannelId != null && mobileChannelToken != null && mobileChannelId.length() > 0 && mobileChannelToken.length() > 0) {
                        metaData.put("channel_id", mobileChannelId);
                        metaData.put("channel_token", mobileChannelToken);
                    }
                }

                channel = PSCViewer.getInstance().getChannel(metaData);
            } catch (Exception ignored) {
            }
        }

        // Fallback order: metadata channel, then the session channel, then the default channel. A
        // channel id extra the viewer knows overrides all of them: if the metadata gives A and the
        // extra names a known B, B is loaded.
        if (channel == null) {
            channel = AppSession.getInstance().channel;
        }
        if (channel == null) {
            channel = PSCViewer.getInstance().getDefaultChannel();
        }
        if (channelId != null) {
            PSCChannel currentChannel = PSCViewer.getInstance().getChannel(channelId);
            if (currentChannel != null) {
                channel = currentChannel;
            }
        }

        loadChannel(channel, metaData);
    }

    public final void loadChannel(PSCChannel channel, JSONObject metaData) {
        ChannelLoadTask taskRunner = new ChannelLoadTask(this, metaData);
        // The channel may still be null here if every fallback failed; the channel and the load
        // task are handed to a background thread together.
        PSCHelper.THREAD().runOnBackgroundThread(new r_2(channel, taskRunner));
    }

    /**
     * skipLinkMetadata keeps the restarted launcher from repeating the link lookup. Android needs
     * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
     */
    public static void startLauncher(PSCChannel channel, boolean singleTask) {
        Context context = (Application.instance.context != null) ? Application.instance.context : Application.instance.getApplicationContext();
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.putExtra("skipLinkMetadata", true);
        if (!singleTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        if (channel != null) {
            intent.putExtra(PSCHelper.RESOURCE().getString(R.string.channelDefaultId), channel.getId());
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public final void showMessage(PSCChannel channel, JSONObject metaData, String message) {
        // Does nothing once the activity is finishing, so no dialog is attached to a closing
        // window.
        if (!isFinishing()) {
            PSCChannel channelOnPause = AppSession.getInstance().channel;
            PSCChannel defaultChannel = PSCViewer.getInstance().getDefaultChannel();
            setOverlayVisible(false);
            // The second dialog action, opening the default channel, is offered only when a
            // default exists and differs from the session channel; otherwise it is null.
            ChannelLaunchTask taskRunner1 = (defaultChannel == null || defaultChannel.isEqual(channelOnPause)) ? null : new ChannelLaunchTask(this, defaultChannel, metaData, 0);
            ChannelLaunchTask taskRunner2 = new ChannelLaunchTask(this, channel, metaData, 1);
            PSCHelper.THREAD().runOnUiThread(new MessageDialogRunnable(this, message, taskRunner2, taskRunner1));
        }
    }

    /**
     * Cases: a metadata publication inside the channel, or a single publication in a non-Multiple
     * channel, opens that publication. More than one publication, or a Multiple channel, opens the
     * list. Anything else, including a null channel, which leaves the list empty, shows the
     * empty-channel message.
     */
    public static void launchChannel(LauncherActivity launcherActivity, PSCChannel channel, JSONObject metaData) {
        if (!launcherActivity.isFinishing()) {
            ArrayList<PSCPublication> publications = new ArrayList<>();
            PSCChannel.PSCChannelType channelType = PSCChannel.PSCChannelType.Unknown;

            PSCPublication publication = PSCViewer.getInstance().getPublication(metaData);

            PSCPublication currentPublication = PublicationManager.getInstance().currentPublication;

            if (channel != null) {
                publications = channel.getPublications();
                channelType = channel.getType();
            }

            if ((publication != null && publications.contains(publication)) || (publications.size() == 1 && channelType != PSCChannel.PSCChannelType.Multiple)) {
                // Uses the metadata publication when it belongs to the channel, otherwise the only
                // one in the list.
                PublicationActivity.startPublication((publication == null || !publications.contains(publication)) ? publications.get(0) : publication, false);
                launcherActivity.finish();
            } else if (publications.size() > 1 || channelType == PSCChannel.PSCChannelType.Multiple) {
                // With a publication already current in a non-Multiple channel, the list is not
                // relaunched and the launcher just finishes.
                if (currentPublication == null || channelType == PSCChannel.PSCChannelType.Multiple) {
                    PublicationsActivity.launch();
                }
                launcherActivity.finish();
            } else {
                launcherActivity.showMessage(channel, metaData, PSCHelper.RESOURCE().getString(R.string.empty_channel));
            }
        }
    }
}
