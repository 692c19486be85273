/*
 * A menu fragment that shows a folder row and embeds a child fragment beneath it. The row stays
 * visible only in a test build or when the session's channel is of the Multiple type. On attach it
 * keeps the host as MenuCallbacks when the host implements that interface, and B clears that
 * reference again. The view-building step y decides the row's visibility and tints its back arrow.
 * H then reads that visibility to decide whether to wire a click listener, so y has to run before
 * H. The child fragment is built from the viewer's activityClass and falls back to
 * PublicationDetailFragment when that class is null or cannot be instantiated.
 */
package com.dratazo.sdk.core.ui.activity.menu;

import session.AppSession;

import app.media.ActionClickListener;

import E.h;

import viewer.SdkViewer;

import app.bridge.AppHelper;

import X7.b_2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.dratazo.sdk.R;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCViewer;

import h0.M_2;
import h0.v_2;

import callbacks.MenuCallbacks;

import app.publication3.PublicationDetailFragment;

public class PSCProjectFolderMenuFragment extends v_2 {

    /**
     * Holds a value only when the attaching context implements MenuCallbacks; otherwise it stays
     * null.
     */
    public MenuCallbacks callbacks;

    /* Lifecycle event */

    @Override
    public final void w(Context context) {
        super.w(context);
        if (context instanceof MenuCallbacks) {
            this.callbacks = (MenuCallbacks) context;
        }
    }

    @Override
    public final void B() {
        T = true;
        // Dropping the host reference here stops the fragment from keeping the host alive after
        // this callback.
        this.callbacks = null;
    }

    /* createView */

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.psc_menu_folder, container, false);

        Drawable arrowDrawable = AppHelper.getDrawable(R.drawable.psc_icon_back, false);
        RelativeLayout menuFolder = view.findViewById(R.id.psc_menu_folder);
        AppCompatTextView folderTitle = view.findViewById(R.id.psc_menu_folder_title);
        int textColor = h.c(getContext(), R.color.psc_menu_text);

        ((SdkViewer) PSCViewer.getInstance()).getClass();
        AppSession session = AppSession.getInstance();
        PSCChannel channel = (PSCChannel) session.channel;
        // The arrow gets the same color as the title text, so the icon and the label match.
        H.a_2.g(arrowDrawable, textColor);

        // A test build keeps the row whatever the channel is. Otherwise the row is hidden when
        // there is no channel or the channel is not Multiple; for example, a single-channel
        // session in a release build gets GONE.
        if (!AppHelper.isTestBuild() && (channel == null || channel.getType() != PSCChannel.PSCChannelType.Multiple)) {
            menuFolder.setVisibility(View.GONE);
        }
        folderTitle.setTextColor(textColor);
        folderTitle.setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, null, null);
        return view;
    }

    /* viewCreated */

    @Override
    public final void H(View view, Bundle savedInstanceState) {
        RelativeLayout menuFolder = view.findViewById(R.id.psc_menu_folder);

        Class currentProjectActivity = ((SdkViewer) PSCViewer.getInstance()).activityClass;
        // This depends on the visibility set in y: a hidden row gets no click listener.
        if (menuFolder.getVisibility() != View.GONE) {
            menuFolder.setOnClickListener(new ActionClickListener(11, this));
        }

        v_2 fragment = null;
        if (currentProjectActivity != null) {
            // newInstance needs a public no-argument constructor. Any failure, including a class
            // that is not a v_2 and so fails the cast, is caught and leaves fragment null.
            try {
                fragment = (v_2) currentProjectActivity.newInstance();
            } catch (Exception e) {
                b_2.u().getClass();
            }
        }
        // A null or failing activityClass ends here, so a child fragment is always added.
        if (fragment == null) {
            fragment = new PublicationDetailFragment();
        }

        M_2 manager = j();
        manager.getClass();
        h0.a_2 transaction = new h0.a_2(manager);
        transaction.h(R.id.psc_menu_children, fragment, "psc_m_f_tag");
        transaction.d(false);
    }

}
