/*
 * View holder for one world page, carrying its world id and a ViewProxyManager. autoSelect is
 * static and shared by every holder.
 */
package app.worlds;

import android.view.View;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import z0.c0_2;

public final class WorldViewHolder extends c0_2 {

    public String worldId;
    public ViewProxyManager manager;
    public static boolean autoSelect = true;

    public WorldViewHolder(View view) {
        super(view);
    }
}
