/*
 * Fills the navigation menu with a logo, a version label, an action button and a channel list. y
 * inflates the layout, then H looks up the views, builds the version label and attaches a
 * ChannelListAdapter. D sets T and posts two tasks: a header update on the UI thread and a channel
 * list refresh on a background thread. The version label is kept in the static
 * Application.versionName, so it is built at most once per process and shared by every instance.
 */
package com.dratazo.viewer.activity.publications.menu;

import app.media.ActionClickListener;

import app.channel.menu.ChannelListRefresher;
import app.channel.menu.ChannelHeaderUpdater;
import app.channel.menu.ChannelListAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.R;
import com.dratazo.viewer.application.Application;

import h0.v_2;

public class NavigationMenuFragment extends v_2 {
    public ImageView logoView;
    public AppCompatTextView versionView;
    public MaterialButton actionButton;
    /**
     * Stays null until H runs, so anything using it must come after the view has been set up.
     */
    public ChannelListAdapter menuAdapter;

    @Override
    public final void D() {
        // Marks the lifecycle call as handled
        T = true;
        PSCHelper.THREAD().runOnUiThread(new ChannelHeaderUpdater(this));
        PSCHelper.THREAD().runOnBackgroundThread(new ChannelListRefresher(this));
    }

    @Override
    public final void H(View view, Bundle savedInstanceState) {
        ListView listView = view.findViewById(R.id.menu_list_view);
        TextView versionTitleView = (AppCompatTextView) view.findViewById(R.id.menu_version_title_text_view);

        logoView = view.findViewById(R.id.menu_logo_image_view);

        versionView = view.findViewById(R.id.menu_version_value_text_view);

        actionButton = view.findViewById(R.id.menu_action_button);
        // The button's click handling goes to ActionClickListener with code 4 and this fragment.
        actionButton.setOnClickListener(new ActionClickListener(4, this));

        // Build the version label once and cache it
        if (Application.versionName == null) {
            Context applicationContext = Application.instance.getApplicationContext();
            String versionName;
            try {
                // The label is a string resource, a space, and the package's versionName. If the
                // package lookup fails, only the resource string is used. That fallback is cached
                // as well, so the lookup is not retried.
                versionName = PSCHelper.RESOURCE().getString(2131820817) + " " + applicationContext.getPackageManager()
                        .getPackageInfo(applicationContext.getPackageName(), 0).versionName;
            } catch (Exception e) {
                versionName = PSCHelper.RESOURCE().getString(2131820817);
            }
            Application.versionName = versionName;
        }

        versionTitleView.setText(Application.versionName);

        menuAdapter = new ChannelListAdapter(this);
        // The adapter receives the fragment itself, so it can reach the fields set above.
        listView.setAdapter(menuAdapter);
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }
}
