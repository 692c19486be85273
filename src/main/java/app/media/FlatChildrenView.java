/*
 * Layout whose children are named in its data under flat_child_ids and looked up through the
 * view-proxy manager, not held directly. Activating starts an update for each found, inactive,
 * visible child, combines the resulting bind results and registers done and fail callbacks on the
 * combination; with nothing to start it calls notifyUpdate at once. Deactivating first deactivates
 * every active listed child, then runs the parent's deactivation.
 */
package app.media;

import android.content.Context;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import combine.CombinedResult;
import app.render.RenderPriority;
import app.render.ViewNode;
import app.binding.BindResult;
import promise.Checks;
import setup.RxSetup;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executors;

public class FlatChildrenView extends EffectLayout {
    // Lets activate run before the view is attached.
    public boolean preload = false;

    public FlatChildrenView(Context context) {
        super(context);
        suppressUpdates = true;
    }

    public void applyConfig(Map<String, Object> map) { }

    @Override
    public void deactivate() {
        Map<String, Object> data = this.data;

        if (data == null) {
            super.deactivate();
            return;
        }

        Object flatIds = data.get("flat_child_ids");

        // Ids that are not a list are ignored, and names with no proxy are skipped.
        if (flatIds != null && flatIds instanceof ArrayList) {
            for (String viewName : (ArrayList<String>) flatIds) {
                ViewNode childProxy = ((ViewProxyManager) this.manager).getViewProxy(viewName);
                if (childProxy != null) {
                    if (childProxy.isActive()) {
                        childProxy.deactivate();
                    }
                }
            }
        }

        super.deactivate();
    }

    @Override
    public boolean canAddChild(ViewNode child) {
        return !child.getHidden();
    }

    @Override
    public void activate() {
        if (data == null) { return; }
        // A detached view without preload is only flagged for allocation, and no child is started
        // now.
        if (!attached && !preload) {
            needToBeAllocated = true;
            return;
        }

        Object flatIds = this.data.get("flat_child_ids");
        ArrayList<BindResult> tasks = new ArrayList<>();

        if (flatIds != null && flatIds instanceof ArrayList) {
            for (String name : (ArrayList<String>) flatIds) {
                ViewNode child = ((ViewProxyManager) this.manager).getViewProxy(name);

                // Children that are already active or hidden are not started, since canAddChild
                // refuses hidden ones.
                if (child != null && !child.isActive() && this.canAddChild(child)) {
                    RenderPriority updateMode = this.updateMode;
                    tasks.add(child.startUpdate(updateMode));
                } else {
                    // A name with no proxy yet is queued in pendingOpens against this view's id;
                    // an inactive child refused here is flagged for later allocation, and an
                    // active child is left alone.
                    if (child == null) {
                        ((ViewProxyManager) this.manager).pendingOpens.put(name, this.proxyId);
                    } else {
                        if (!child.isActive()) {
                            child.setNeedToBeAllocated(true);
                        }
                    }
                }
            }
        }

        // Child tasks are set off before the parent's own activation runs.
        this.runChildTasks(tasks);
        super.activate();
    }

    public final void runChildTasks(ArrayList<BindResult> tasks) {
        if (!tasks.isEmpty()) {
            RxSetup.register(Checks.class);
            Executors.newCachedThreadPool();
            BindResult[] taskArray = tasks.toArray(new BindResult[tasks.size()]);

            if (taskArray == null || taskArray.length == 0) {
                throw new IllegalArgumentException("Arguments is null or its length is empty");
            }
            else {
                BindResult combined = new CombinedResult(taskArray);
                combined.done(new BitmapSaveCallback(2, this));
                combined.fail(new StateChangeCallback(this, 1));
            }
        }
        else {
            // With no child work, notifyUpdate is called straight away with the current update
            // mode.
            this.notifyUpdate(true, this.updateMode);
        }
    }
}
