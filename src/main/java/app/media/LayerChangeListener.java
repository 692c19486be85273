/*
 * Turns pager callbacks into script events and world loading, with the behaviour chosen by kind.
 * For kind 0 the owner is a HorizontalSwipePager, and b and a compare the reported position with
 * index fields of its parent StacksView (lastScrollIndex, lastLayoutIndex, lastTapIndex), so
 * beforeLayerChange and afterLayerChange fire only when an index really changes. For any other
 * kind the owner is a WorldPager. There, c activates the view of the page being approached, and b
 * records the displayed position and fires WORLD_DISPLAYED. a stores the state in flags and, at 0,
 * unloads the previously settled world and loads the current one. b calls a itself when flags is
 * already 0, so a world shown while flags is already 0 still gets loaded.
 */
package app.media;

import app.bridge.AppHelper;
import app.render.ViewNode;
import app.tasks.PendingTask;
import app.world.pager.WorldPager;

/**
 * Page change listener: kind 0 reports layer changes of a {@link HorizontalSwipePager} to the
 * script side, other kinds load and unload the worlds of a {@link WorldPager}.
 */
public final class LayerChangeListener implements H0.f_2 {

    /**
     * Selects the branch in every callback and fixes the owner's real type, since each branch
     * casts owner to HorizontalSwipePager for 0 or to WorldPager otherwise.
     */
    public final int kind;
    public final H0.i_2 owner;

    public LayerChangeListener(H0.i_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void c(int position, float ratio) {
        switch (this.kind) {
            case 0:
                return;
            default:
                WorldPager worldPager = (WorldPager) this.owner;
                // A nonzero ratio at the current position means the pager is moving past it toward
                // the next page, so the next index is targeted. With currentPosition 2, c(2, 0.3)
                // targets 3, while c(1, 0.7) keeps 1.
                if (position == worldPager.currentPosition && ratio != 0.0f) {
                    position++;
                }
                // mode holds the last targeted page, so repeated calls for the same target during
                // one movement skip the lookup and the activation.
                if (position != worldPager.mode) {
                    worldPager.mode = position;
                    String worldId = worldPager.getWorldIdAt(position);
                    ViewNode viewProxy = worldPager.worldData.manager.getViewProxy(worldId);
                    // The proxy may be missing for an id; an already active view is left as it is.
                    if (viewProxy != null && !viewProxy.isActive()) {
                        viewProxy.activate();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void b(int position) {
        switch (this.kind) {
            case 0:
                HorizontalSwipePager horizontalSwipePager = (HorizontalSwipePager) this.owner;
                StacksView stacksView = horizontalSwipePager.parent;
                // Repeated reports of the same position are ignored, so the script receives
                // beforeLayerChange once per new index.
                if (stacksView.lastScrollIndex != position) {
                    stacksView.lastScrollIndex = position;
                    com.dratazo.sdk.core.ui.manager.ScriptBridge scriptBridge = stacksView.manager;
                    // The position is sent quoted, so the script gets a string argument: position
                    // 3 produces ['3'].
                    StringBuilder sb = new StringBuilder("window.core.triggerFunction('");
                    sb.append(horizontalSwipePager.parent.proxyId);
                    sb.append("', 'beforeLayerChange', ['");
                    sb.append(position);
                    sb.append("'])");
                    ((com.dratazo.sdk.core.ui.manager.ViewProxyManager) scriptBridge).evaluateScript(sb.toString(), null);
                    StacksView stacksView2 = horizontalSwipePager.parent;
                    // currentIndex is set to lastScrollIndex, which now equals position, and that
                    // value is what triggerStackEvent receives.
                    stacksView2.triggerStackEvent(stacksView2.currentIndex = stacksView2.lastScrollIndex);
                    return;
                }
                return;
            default:
                AppHelper.totalAllocated = 0L;
                WorldPager worldPager = (WorldPager) this.owner;
                // currentPosition must be set before a runs below, because a loads the world found
                // at currentPosition.
                worldPager.currentPosition = position;
                worldPager.worldData.manager.evaluateScript("window.core.triggerEvent('" + worldPager.getWorldIdAt(position) + "', 'WORLD_DISPLAYED')", null);
                // When flags is already 0, this is where a gets called with 0, so the newly
                // displayed world is loaded.
                int scrollState = worldPager.flags;
                if (scrollState == 0) {
                    a(scrollState);
                    return;
                }
                return;
        }
    }

    private final void onLayerScrollStub(int position, float ratio) {
    }

    @Override
    public final void a(int position) {
        switch (this.kind) {
            case 0:
                HorizontalSwipePager horizontalSwipePager = (HorizontalSwipePager) this.owner;
                StacksView stacksView = horizontalSwipePager.parent;
                // Only a change from lastLayoutIndex is handled, and the new value is recorded at
                // the end of this branch whether or not an event fired.
                if (stacksView.lastLayoutIndex != position) {
                    // afterLayerChange fires only on reaching 0 and only when the settled index
                    // differs from the last one reported. Setting lastTapIndex afterwards stops a
                    // second event for the same index. Example: lastScrollIndex 3 with
                    // lastTapIndex 1 sends ['3'] and leaves lastTapIndex at 3.
                    if (position == 0 && stacksView.lastTapIndex != stacksView.lastScrollIndex) {
                        com.dratazo.sdk.core.ui.manager.ScriptBridge scriptBridge = stacksView.manager;
                        StringBuilder sb = new StringBuilder("window.core.triggerFunction('");
                        sb.append(horizontalSwipePager.parent.proxyId);
                        sb.append("', 'afterLayerChange', ['");
                        sb.append(horizontalSwipePager.parent.lastScrollIndex);
                        sb.append("'])");
                        ((com.dratazo.sdk.core.ui.manager.ViewProxyManager) scriptBridge).evaluateScript(sb.toString(), null);
                        StacksView stacksView2 = horizontalSwipePager.parent;
                        stacksView2.lastTapIndex = stacksView2.lastScrollIndex;
                    }
                    horizontalSwipePager.parent.lastLayoutIndex = position;
                    return;
                }
                return;
            default:
                WorldPager worldPager = (WorldPager) this.owner;
                // flags keeps the latest state so b can tell whether to call a itself; only 0
                // leads to unloading and loading.
                worldPager.flags = position;
                if (position == 0) {
                    // Unload the previously settled world, then load the one now displayed
                    int previousPosition = worldPager.pendingCount;
                    // pendingCount holds the position loaded last time, with -1 meaning none.
                    // Nothing is unloaded when that position is still the one displayed.
                    if (previousPosition != -1 && worldPager.currentPosition != previousPosition) {
                        String worldId = worldPager.getWorldIdAt(previousPosition);
                        LazyWidget lazyWidget = (LazyWidget) worldPager.worldData.manager.getViewProxy(worldId);
                        if (lazyWidget != null) {
                            if (lazyWidget.active) {
                                lazyWidget.deactivate();
                            }
                            // A created world gets WORLD_UNLOADED. For one not yet created, the
                            // worldCreatedCallback stored by an earlier pass of this method is
                            // cleared instead.
                            if (lazyWidget.worldCreated) {
                                worldPager.worldData.manager.evaluateScript("window.core.triggerEvent('" + worldId + "', 'WORLD_UNLOADED')", null);
                            } else {
                                lazyWidget.worldCreatedCallback = null;
                            }
                        }
                    }
                    int current = worldPager.currentPosition;
                    // Recorded before loading, so the next settle at 0 treats this page as the one
                    // to unload.
                    worldPager.pendingCount = current;
                    String worldId2 = worldPager.getWorldIdAt(current);
                    if (worldId2 != null) {
                        LazyWidget lazyWidget2 = (LazyWidget) worldPager.worldData.manager.getViewProxy(worldId2);
                        if (lazyWidget2 != null) {
                            if (!lazyWidget2.active) {
                                lazyWidget2.activate();
                            }
                            // WORLD_LOADED fires at once only for a world that already exists.
                            // Otherwise a PendingTask for this id is kept as worldCreatedCallback,
                            // which the unload step above clears if the page is left first.
                            if (lazyWidget2.worldCreated) {
                                worldPager.worldData.manager.evaluateScript("window.core.triggerEvent('" + worldId2 + "', 'WORLD_LOADED')", null);
                                return;
                            } else {
                                lazyWidget2.worldCreatedCallback = new PendingTask(this, worldId2, 29, false);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
