/*
 * Activates and deactivates a group of child view proxies, listed by id under the "firstChildren"
 * data key, as one unit. An activation that arrives before initialize has supplied data is
 * remembered in pendingAttach and replayed at the end of initialize. Deactivation also clears the
 * memory warning flag, and setWorldCreated runs a stored callback whenever the flag is set to
 * true.
 */
package app.media;

import android.content.Context;

import app.render.ViewNode;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import app.binding.BindResult;

import java.util.ArrayList;
import java.util.Map;

public class LazyWidget extends FlatChildrenView {

    /**
     * Set by activate while data is still null; initialize consumes it and resets it to false.
     */
    public boolean pendingAttach = false;
    public boolean worldCreated = false;
    public Runnable worldCreatedCallback = null;
    public boolean memoryWarned = false;


    public LazyWidget(Context context) {
        super(context);

        needToBeAllocated = true;
    }

    @Override public final void deactivate() {
        if(data == null) {
            super.deactivate();
            return;
        }

        Object widgetsObj = data.get("firstChildren");

        if(widgetsObj != null && widgetsObj instanceof ArrayList) {
            ArrayList<String> widgets = (ArrayList<String>) widgetsObj;

            // Only children that are currently active are deactivated; ids with no proxy are
            // skipped.
            for(String id : widgets) {
                ViewNode proxy = ((ViewProxyManager) manager).getViewProxy(id);
                if(proxy != null && proxy.isActive()) {
                    proxy.deactivate();
                }
            }
        }

        super.deactivate();
        // Clearing the warning after deactivation means the next warning after reactivation
        // triggers trimMemory again.
        setMemoryWarning(false);
    }

    @Override public final BindResult initialize(ScriptBridge manager, String path, Map data) {
        super.initialize(manager, path, data);

        // Activation requested before the data arrived
        if(pendingAttach) {
            pendingAttach = false;
            activate();
        }

        // Returns null rather than a BindResult, so callers get no completion handle from this
        // view.
        return null;
    }

    @Override public final void activate() {
        if(data == null) {
            pendingAttach = true;
            return;
        }

        Object widgetsObj = data.get("firstChildren");
        ArrayList tasks = new ArrayList<>();

        if(widgetsObj != null && widgetsObj instanceof ArrayList) {
            ArrayList<String> widgets = (ArrayList<String>) widgetsObj;

            for(String id : widgets) {
                ViewNode proxy = ((ViewProxyManager) manager).getViewProxy(id);

                // Ids with no proxy yet are recorded in the manager's pendingOpens, mapped to this
                // view's proxyId; children that are already active are skipped so they are not
                // restarted.
                if(proxy == null || proxy.isActive()) {
                    if(proxy == null) {
                        ((ViewProxyManager) this.manager).pendingOpens.put(id, proxyId);
                    }

                    continue;
                }

                tasks.add(proxy.startUpdate(updateMode));
            }
        }

        runChildTasks(tasks);
        active = true;
    }

    public void setMemoryWarning(boolean value) {
        // trimMemory runs only on a false-to-true change, so repeated warnings cost one trim.
        if(value && !memoryWarned) {
            ((ViewProxyManager) manager).trimMemory();
        }

        memoryWarned = value;
    }

    @Override public void setTransform(Map transformation) {
    }

    public void setWorldCreated(boolean value) {
        worldCreated = value;

        // The callback runs every time true is set, not only the first time.
        if(worldCreated && worldCreatedCallback != null) {
            worldCreatedCallback.run();
        }
    }
}
