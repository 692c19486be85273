package views;

import android.content.Context;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;

import java.util.Map;

import task.WorldLoadTask;

/**
 * A page built by the core like a world: setup binds it to the manager under its id, and its first
 * layout asks the core to create its content.
 */
public class ProjectPageView extends PageView {

    public ProjectPageView(Context context) {
        super(context);
    }

    public final void setup(ScriptBridge manager, String pageId, Map data) {
        initialize(manager, pageId, data);
        pendingLayoutAction = new WorldLoadTask(null, pageId, this, 6);
    }
}
