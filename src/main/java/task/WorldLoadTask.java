package task;

import app.media.LazyWidget;
import app.world.pager.WorldFragment;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;

import org.json.JSONObject;

/**
 * Kind 6: run on the first layout of a world's (or page's) view; asks the core to build the
 * world's content, unless it is built already.
 */
public final class WorldLoadTask implements Runnable {
    public final WorldFragment fragment;
    public final String worldId;
    public final LazyWidget widget;
    public final int kind;

    public WorldLoadTask(WorldFragment fragment, String worldId, LazyWidget widget, int kind) {
        this.fragment = fragment;
        this.worldId = worldId;
        this.widget = widget;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 6 || widget.worldCreated) {
            return;
        }
        ScriptBridge manager = fragment != null && fragment.uiManager != null ? fragment.uiManager : widget.manager;
        if (manager != null) {
            manager.evaluateScript("window.core.createWorld(" + JSONObject.quote(worldId) + ")", null);
        }
    }
}
