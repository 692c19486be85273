/*
 * Provides the shared state and lifecycle for script-driven view nodes. initialize stores the
 * bridge, proxy id and binding map, and startUpdate records a render priority and opens a
 * BindResult. activate and deactivate then complete or cancel that result through
 * updateVisibility. Attachment can trigger an activation requested earlier with
 * setNeedToBeAllocated. Child updates and reorders walk the ids under "flat_child_ids" in the
 * binding map and forward to each proxy that the manager still resolves.
 */
package app.media;

import android.content.Context;
import android.content.Intent;

import app.render.RenderPriority;
import app.render.ViewNode;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ScriptEventSender;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import app.binding.BindResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseUiElement implements ViewNode {
    /**
     * Held weakly so this node does not keep the Context alive; getContext returns null once the
     * reference is cleared.
     */
    public WeakReference<Context> contextRef = null;

    public boolean enabled;
    /**
     * Keyed by event name; adding a sender for a name already present replaces the earlier sender.
     */
    public HashMap listeners = null;
    public Map data = null;
    public ScriptBridge manager = null;
    public String proxyId = null;

    public Boolean hidden = false;

    public HashMap dataMap = null;

    public BindResult pendingResult = null;
    public RenderPriority updateMode = RenderPriority.IMMEDIATE;

    public boolean ready = false;
    public boolean active = false;
    /**
     * Set through setNeedToBeAllocated and consumed by onAttach, which clears it when it activates
     * the node.
     */
    public boolean needsAllocation = false;
    public ArrayList rendererProperties = null;

    // CONSTRUCTOR
    public BaseUiElement(Context context) {
        enabled = true;
        contextRef = new WeakReference<>(context);

        listeners = new HashMap<>();
        // rendererProperties stays null until addRendererProperty creates it
        new ArrayList<>();
        dataMap = new HashMap<>();
    }

    public final Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        }
        return null;
    }

    /**
     * Each value in dataToRestore must itself be a Map, and only its "data" entry is copied, so
     * {"title": {"data": "x"}} stores "title" -> "x". Non-empty input merges into the existing
     * dataMap and keeps keys it does not mention, while null or empty input replaces dataMap with
     * a new empty map.
     */
    public void restoreData(Map dataToRestore) {
        if (dataToRestore != null && dataToRestore.size() > 0) {
            for (String key : (Set<String>) dataToRestore.keySet()) {
                dataMap.put(key, ((Map) dataToRestore.get(key)).get("data"));
            }
        } else {
            dataMap = new HashMap();
        }
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final String getProxyId() {
        return this.proxyId;
    }

    @Override
    public final ScriptBridge getManager() {
        return this.manager;
    }

    @Override
    public final Map getData() {
        return this.data;
    }

    @Override
    public final ArrayList getRendererProperties() {
        return rendererProperties;
    }

    @Override
    public final void setData(Map data, Map oldValue) {
        this.data = data;
    }

    @Override
    public final void setFlatChildIds(ArrayList _val) {
    }

    @Override
    public void clear() {
        deactivate();
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final boolean getHidden() {
        return hidden;
    }


    @Override
    public final boolean canAddChild(ViewNode element) {
        return true;
    }

    public final void refresh() {

    }

    @Override
    public final Boolean isRenderer() {
        // False when data is null or has no "renderer" key; otherwise the stored value must be a
        // Boolean.
        return data != null && data.containsKey("renderer") && (Boolean) data.get("renderer");
    }

    @Override
    public void onAttach(Map oldParent) {
        ready = true;
        if (needsAllocation && !active) {
            needsAllocation = false;
            activate();
        }
    }

    @Override
    public void onDetach() {
        // Only marks the node as not ready; it stays active until deactivate or clear runs.
        ready = false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public BindResult initialize(ScriptBridge manager, String proxyId, Map data) {
        this.proxyId = proxyId;
        this.data = data;
        this.manager = manager;
        return null;
    }

    @Override
    public void activate() {
        active = true;
        // Passes the stored updateMode, which defaults to IMMEDIATE, so the pending result
        // completes with the priority given to the last startUpdate.
        updateVisibility(true, updateMode);
    }

    @Override
    public final BindResult startUpdate(RenderPriority mode) {
        this.updateMode = mode;
        // Created before activate() so updateVisibility can forward the show to it. The mode stays
        // stored for later activate() calls.
        this.pendingResult = new BindResult();
        activate();
        return pendingResult;
    }

    @Override
    public void deactivate() {
        // Always NORMAL, so deactivate() alone never reaches the trimMemory branch in updateVisibility.
        updateVisibility(false, RenderPriority.NORMAL);
        active = false;
    }

    @Override
    public final void addGestureListener(String eventName, ScriptEventSender eventSender) {
        this.listeners.put(eventName, eventSender);
    }

    @Override
    public final void removeGestureListener(String eventName) {
        this.listeners.remove(eventName);
    }

    @Override
    public final void setNeedToBeAllocated(boolean v) {
        needsAllocation = v;
    }

    @Override
    public final void updateChildren(HashMap data) {

        ArrayList children = null;
        if (this.data != null) {
            Object flatChildIds = this.data.get("flat_child_ids");
            if (flatChildIds != null && flatChildIds instanceof ArrayList)
                children = (ArrayList) flatChildIds;
        }

        if (children == null) return;
        for (Object obj : children) {
            ViewNode viewProxy = ((ViewProxyManager) manager).getViewProxy((String) obj);
            if (viewProxy != null) {
                viewProxy.updateChildren(data);
            }
        }
    }

    @Override
    public final void reorderChildren(HashMap attributes) {
        ArrayList children = null;
        if (data != null) {
            Object flatChildId = data.get("flat_child_ids");
            if (flatChildId != null && flatChildId instanceof ArrayList) {
                children = (ArrayList) flatChildId;
            }
        }
        if (children == null) return;
        for (Object id : children){
            ViewNode viewProxy = ((ViewProxyManager)manager).getViewProxy((String)id);
            if (viewProxy != null) {
                viewProxy.reorderChildren(attributes);
            }
        }
    }

    public final void updateVisibility(final boolean visible, final RenderPriority option) {
        // Acts only while the result from startUpdate is still pending, so show or hide calls
        // after it settles change nothing. Showing completes the result with the given priority;
        // hiding cancels it, and only a hide with IMMEDIATE also asks the manager to trim memory.
        if (pendingResult != null && pendingResult.isPending()) {
            if (visible) {
                pendingResult.complete(option);
            } else {
                pendingResult.cancel(option);
                if (option == RenderPriority.IMMEDIATE) {
                    ((ViewProxyManager) manager).trimMemory();
                }
            }
        }

    }

    @Override
    public final void addRendererProperty(Object value, String property) {
        if (rendererProperties == null) {
            rendererProperties = new ArrayList();
        }

        HashMap dict = new HashMap();
        dict.put("property", property);
        dict.put("value", value);
        rendererProperties.add(dict);
    }

}
