/*
 * RecyclerView used as a pager over worlds. It ignores touch input, finds the current page through
 * the snap helper, and maps positions to world ids through the host session's settings. Moving to
 * a new position announces WORLD_DISPLAYED and then tears down the previous world: it deactivates
 * it, sends WORLD_UNLOADED or drops the pending callback, and schedules cleanup. After that it
 * posts a StackInitTask for the new page. clear() drops the adapter items and the host.
 */
package app.worlds;

import app.bridge.AppExecutors;
import app.bridge.AppHelper;
import app.media.CleanupTask;
import app.media.LazyWidget;
import app.media.PageAdapter;
import app.media.StackInitTask;
import app.publication.PublicationSession;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;

import control.PagerControl;

import z0.C_2;
import z0.c0_2;

import java.util.ArrayList;
import java.util.Map;

public final class WorldRecyclerView extends RecyclerView implements PagerControl {

    public C_2 snapHelper;
    public PublicationSession worldHost;
    public PageAdapter pageLoader;

    /**
     * -1 means no world has been shown yet, which showPosition uses to skip tearing down a
     * previous world.
     */
    public int currentPosition = -1;

    public WorldRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Neither intercepting nor consuming touches means the user cannot drag between pages.
     * Positions change only through setCurrentPosition or reportPosition.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return false;
    }

    /**
     * Announces whichever page the snap helper currently reports.
     */
    public final void reportPosition() {
        this.showPosition(this.getCurrentPosition());
    }

    @Override
    public final void clear() {

        if (pageLoader != null) pageLoader.items = null;
        pageLoader = null;
        worldHost = null;
    }

    @Override
    public int getCurrentPosition() {

        RecyclerView.LayoutManager layoutManager = WorldRecyclerView.this.getLayoutManager();
        int position = RecyclerView.NO_POSITION;

        if (layoutManager != null) {

            // Find the snapped child along the scrolling axis
            View snapView;
            if (layoutManager.f()) {
                snapView = C_2.d(layoutManager, snapHelper.f(layoutManager));
            } else if (layoutManager.e()) {
                snapView = C_2.d(layoutManager, snapHelper.e(layoutManager));
            } else {
                snapView = null;
            }
            // The result stays NO_POSITION unless the layout manager, the snapped view, its holder
            // and the owning RecyclerView are all non-null.
            if (snapView != null) {
                c0_2 holder = RecyclerView.M(snapView);
                if (holder != null) {
                    RecyclerView owner = holder.G;
                    if (owner != null) {
                        position = owner.J(holder);
                    }
                }
            }
        }
        return position;
    }

    @Override
    public String getCurrentWorldId() {

        return getWorldIdAt(getCurrentPosition());
    }

    /**
     * "viewFolderIds" maps a position to a folder id, and "worldIds" maps that folder id to a list
     * whose first entry is the world id. For example, viewFolderIds ["f1","f2"] with worldIds
     * {"f2":["w9"]} gives "w9" at position 1. The result is null when the host or settings are
     * missing.
     */
    public final String getWorldIdAt(int pos) {

        String worldId = null;
        PublicationSession worldHost = this.worldHost;
        if (worldHost != null) {
            Map<String, Object> settings = worldHost.settings;
            if (settings != null) {
                //noinspection unchecked
                ArrayList<String> temp1 = (ArrayList<String>) settings.get("viewFolderIds");

                //noinspection unchecked
                Map<String, ArrayList<String>> temp2 = (Map<String, ArrayList<String>>) this.worldHost.settings.get("worldIds");
                //noinspection unchecked
                ArrayList<String> temp3 = temp2.get(temp1.get(pos));
                worldId = temp3.get(0);

            }
        }
        return worldId;
    }

    public final void showPosition(int pos) {

        // Repeating the current position sends no events and does no teardown.
        if (pos == this.currentPosition) return;

        ScriptBridge manager = this.worldHost.manager;
        String worldId = this.getWorldIdAt(pos);
        String code = "window.core.triggerEvent('" + worldId + "', 'WORLD_DISPLAYED')";

        manager.evaluateScript(code, null);
        int previous = this.currentPosition;
        LazyWidget wv;

        // Teardown runs only when some world was shown before. It uses the old currentPosition, so
        // the field is updated only afterwards.
        if (previous != -1 && pos != previous) {
            AppHelper.totalAllocated = 0L;
            worldId = this.getWorldIdAt(this.currentPosition);
            wv = (LazyWidget) this.worldHost.manager.getViewProxy(worldId);
            if (wv != null) {
                // deactivate is called only on an active widget.
                if (wv.active) {
                    wv.deactivate();
                }

                // A created world gets WORLD_UNLOADED; a world still being created has its
                // worldCreatedCallback cleared instead.
                if (wv.worldCreated) {
                    code = "window.core.triggerEvent('" + worldId + "', 'WORLD_UNLOADED')";
                    this.worldHost.manager.evaluateScript(code, null);
                } else {
                    wv.worldCreatedCallback = null;
                }
            }

            // Cleanup runs on the main thread, followed by a request for garbage collection.
            AppExecutors.runOnMainThread(new CleanupTask(1));
            System.gc();
        }

        this.currentPosition = pos;

        // post queues the StackInitTask on the view's message queue, so it runs after the current
        // work.
        this.post(new StackInitTask(pos, 8, this));
    }

    @Override
    public void setCurrentPosition(int pos) {

        // Uses the requested position directly instead of reading the snapped one back.
        this.g0(pos);
        this.showPosition(pos);
    }
}
