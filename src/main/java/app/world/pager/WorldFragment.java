/*
 * Supplies the view for one world page: y reuses the view that the bridge's proxy manager holds
 * for worldId or builds a new LazyWidget, registers it under that ID, and attaches a WorldLoadTask
 * to it. A tells the script side to clear that world and drops the bridge.
 */
package app.world.pager;

import app.media.EffectLayout;
import app.media.LazyWidget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import h0.v_2;

import task.WorldLoadTask;

import text.StringUtils;

import control.PagerControl;

public class WorldFragment extends v_2 {
    public ScriptBridge uiManager = null;
    public String worldId = null;
    public PagerControl worldPager = null;

    public static boolean sFirstRun = true;

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both the bridge and the world ID are needed for the lookup, so without either of them no
        // view is returned.
        if (uiManager == null || worldId == null) {
            return null;
        }
        EffectLayout view = (EffectLayout) (((ViewProxyManager) uiManager).getViewProxy(worldId));

        if (view == null) {
            LazyWidget created = new LazyWidget(((View) worldPager).getContext());
            view = created;
            view.setBackgroundColor(0);
            // Only a new page whose ID matches the pager's current world, compared ignoring case,
            // is activated when it is created.
            if (worldId.equalsIgnoreCase(worldPager.getCurrentWorldId())) {
                created.activate();
            }
        }

        ((ViewProxyManager) uiManager).registerViewProxy(worldId, view);
        LazyWidget widget = (LazyWidget) view;
        widget.pendingLayoutAction = new  WorldLoadTask(this, worldId, widget, 6);

        return view;
    }

    @Override
    public final void A() {
        // For a worldId of "w1" the script sent is window.core.clearWorld('w1').
        if (uiManager != null && worldId != null) {
            ((ViewProxyManager) uiManager).evaluateScript(StringUtils.concat(new StringBuilder("window.core.clearWorld('"), worldId, "')"), null);
        }
        uiManager = null;
        T = true;
    }
}
