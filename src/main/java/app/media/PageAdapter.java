/*
 * Adapts two kinds of content to a recycler list, chosen by kind. Kind 0 serves the pages of a
 * PagedListView: items is an ArrayList of EffectLayout, and each row is a WrapperLayout holding a
 * MarginView. Binding moves the page view into that MarginView and notifies the script side
 * through window.core.triggerFunction; unbinding deactivates and detaches it. Any other kind
 * serves the worlds of a WorldRecyclerView. There the row count and world ids come from the host's
 * worldHost.settings, binding registers and attaches a view proxy per world id, and unbinding
 * calls window.core.clearWorld. Holders must match the adapter's kind, since each branch casts
 * without checking.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Map;

import app.bridge.JsonBridge;
import app.render.ViewNode;
import app.worlds.WorldRecyclerView;
import app.worlds.WorldViewHolder;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import flex.FlexLayoutParams;
import layouts.MarginView;
import layouts.WrapperLayout;
import lists.ListAdapter;
import z0.c0_2;
import app.text.StringUtils;

public final class PageAdapter extends ListAdapter {

    public final ViewGroup host;
    /**
     * Kind 0: an ArrayList of EffectLayout pages. Other kinds: the WorldRecyclerView handed to
     * each pending layout action.
     */
    public Object items;
    public final int kind;

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return ((ArrayList) this.items).size();
            default:
                // There is one row per entry of the settings list stored under viewFolderIds.
                return ((ArrayList) ((WorldRecyclerView) this.host).worldHost.settings.get("viewFolderIds")).size();
        }
    }

    @Override
    public final void bindViewHolder(c0_2 viewHolder, int i) {
        switch (this.kind) {
            case 0:
                final PageHolder pageHolder = (PageHolder) viewHolder;
                EffectLayout page = (EffectLayout) ((ArrayList) this.items).get(i);
                pageHolder.page = page;
                View view = pageHolder.itemView;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // A zero flexGrow keeps the row from taking extra space when it sits in a flex
                // layout.
                if (layoutParams instanceof FlexLayoutParams) {
                    FlexLayoutParams flexLayoutParams = (FlexLayoutParams) layoutParams;
                    flexLayoutParams.flexGrow = 0.0f;
                    view.setLayoutParams(flexLayoutParams);
                }
                // An Android view can have only one parent, so the page is removed from any row it
                // was bound to before being added here.
                ViewParent parent = pageHolder.page.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(pageHolder.page);
                }
                // Child 0 is the MarginView added in createViewHolder.
                ViewGroup layoutView = (ViewGroup) ((ViewGroup) view).getChildAt(0);
                layoutView.addView(pageHolder.page);
                StringBuilder sb = new StringBuilder("window.core.triggerFunction('");
                PagedListView pagedListView = (PagedListView) pageHolder.adapter.host;
                sb.append(pagedListView.proxyId);
                sb.append("', 'rendererAllocated', ['");
                // For list proxy id list1 and page proxy id page7 this gives
                // window.core.triggerFunction('list1', 'rendererAllocated', ['page7']).
                String script = StringUtils.build(sb, pageHolder.page.proxyId, "'])");
                // A proxy page is hydrated only once. The rendererAllocated script, wrapped by
                // JsonBridge.toJsonParseCall, is passed as the argument to the page's own
                // 'hydrate' trigger. proxyEnabled is then set, so later binds skip this step.
                if (pageHolder.page.proxy) {
                    EffectLayout effectLayout = pageHolder.page;
                    if (!effectLayout.proxyEnabled.booleanValue()) {
                        ScriptBridge scriptBridge = effectLayout.manager;
                        StringBuilder sb2 = new StringBuilder("window.core.triggerFunction('");
                        sb2.append(effectLayout.proxyId);
                        sb2.append("', 'hydrate', undefined, ");
                        sb2.append(JsonBridge.toJsonParseCall(script));
                        sb2.append(")");
                        ((ViewProxyManager) scriptBridge).evaluateScript(sb2.toString(), null);
                        pageHolder.page.proxyEnabled = Boolean.TRUE;
                    }
                }
                // Only an inactive page is activated. A non-proxy page then gets rendererAllocated
                // through the list's manager directly, while a proxy page relies on the hydrate
                // call above, if one was made.
                if (!pageHolder.page.active) {
                    pageHolder.page.activate();
                    if (!pageHolder.page.proxy) {
                        ViewProxyManager viewProxyManager = (ViewProxyManager) pagedListView.manager;
                        viewProxyManager.evaluateScript(script, null);
                        return;
                    }
                    return;
                }
                return;
            default:
                WorldViewHolder worldViewHolder = (WorldViewHolder) viewHolder;
                WorldRecyclerView worldRecyclerView = (WorldRecyclerView) this.host;
                // The world id for row i is element 0 of the worldIds list stored under that row's
                // folder id.
                ArrayList arrayList = (ArrayList) worldRecyclerView.worldHost.settings.get("viewFolderIds");
                String str2 = (String) ((ArrayList) ((Map)
                        worldRecyclerView.worldHost.settings.get("worldIds")).get(arrayList.get(i))).get(0);
                WorldRecyclerView worldRecyclerView2 = (WorldRecyclerView) this.items;
                ViewProxyManager viewProxyManager2 = worldRecyclerView.worldHost.manager;
                // A null world id leaves the holder's manager and worldId as they were.
                if (str2 != null) {
                    worldViewHolder.manager = viewProxyManager2;
                    worldViewHolder.worldId = str2;
                    EffectLayout worldView = (EffectLayout) viewProxyManager2.getViewProxy(str2);
                    View itemView = worldViewHolder.itemView;
                    // When no proxy is registered for the id, a transparent, activated LazyWidget
                    // is created and then registered below.
                    if (worldView == null) {
                        LazyWidget lazyWidget = new LazyWidget(itemView.getContext());
                        worldView = lazyWidget;
                        worldView.setBackgroundColor(0);
                        lazyWidget.activate();
                    }
                    ((ViewProxyManager) worldViewHolder.manager).registerViewProxy(worldViewHolder.worldId, worldView);
                    String str3 = worldViewHolder.worldId;
                    // The proxy registered for a world id must be a LazyWidget, or this cast
                    // throws ClassCastException.
                    EffectLayout pendingTarget = (LazyWidget) worldView;
                    // The row's layout action is stored on the widget rather than run here; it
                    // keeps the holder, world id, widget and items.
                    pendingTarget.pendingLayoutAction = new ArgsRunnable(worldViewHolder, str3, pendingTarget, worldRecyclerView2, 18);
                    // Detaches the widget from any earlier row before adding it, since a view
                    // takes only one parent.
                    if (worldView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) worldView.getParent()).removeView(worldView);
                    }
                    ((ViewGroup) itemView).addView(worldView);
                    return;
                }
                return;
        }
    }

    @Override
    public final c0_2 createViewHolder(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0:
                final PagedListView pagedListView = (PagedListView) this.host;
                WrapperLayout wrapperLayout = new WrapperLayout(pagedListView);
                // Without wrap, the row fills the cross axis. A horizontal list gets MATCH_PARENT
                // (-1) height and a vertical one MATCH_PARENT width, starting from WRAP_CONTENT
                // (-2) if the wrapper has no params.
                if (!((Boolean) pagedListView.data.get("wrap")).booleanValue()) {
                    ViewGroup.LayoutParams layoutParams = wrapperLayout.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(-2, -2);
                    }
                    if (pagedListView.isHorizontal()) {
                        layoutParams.height = -1;
                    } else {
                        layoutParams.width = -1;
                    }
                    wrapperLayout.setLayoutParams(layoutParams);
                }
                // The margins are the pixel values computed in PagedListView.initialize.
                MarginView marginView = new MarginView(wrapperLayout.getContext(), pagedListView.marginLeft, pagedListView.marginTop, pagedListView.marginRight, pagedListView.marginBottom);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
                marginView.setLayoutParams(layoutParams2);
                // 16 is Gravity.CENTER_VERTICAL and 1 is Gravity.CENTER_HORIZONTAL, so pages are
                // centered across the scroll axis.
                layoutParams2.gravity = pagedListView.isHorizontal() ? 16 : 1;
                wrapperLayout.addView(marginView);
                return new PageHolder(this, wrapperLayout);
            default:
                // A new world row starts with no manager or world id, so unbinding it before any
                // bind sends no script.
                WorldViewHolder worldViewHolder = new WorldViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131427506, viewGroup, false));
                worldViewHolder.manager = null;
                worldViewHolder.worldId = null;
                return worldViewHolder;
        }
    }

    @Override
    public final void unbindViewHolder(c0_2 viewHolder) {
        switch (this.kind) {
            case 0:
                PageHolder pageHolder = (PageHolder) viewHolder;
                ViewGroup layoutView = (ViewGroup) ((ViewGroup) pageHolder.itemView).getChildAt(0);
                EffectLayout effectLayout = pageHolder.page;
                // The page is deactivated only if it is still in this row or has no parent. If
                // another row has already taken it, it stays active there.
                if (effectLayout != null && effectLayout.active) {
                    ViewParent parent = effectLayout.getParent();
                    if (parent == null || parent == layoutView) {
                        pageHolder.page.deactivate();
                    }
                }
                // The row and its page reference are cleared either way.
                layoutView.removeAllViews();
                pageHolder.page = null;
                return;
            default:
                WorldViewHolder worldViewHolder = (WorldViewHolder) viewHolder;
                View view = worldViewHolder.itemView;
                if (view != null) {
                    ((ViewGroup) view).removeAllViews();
                }
                // Only a row bound to a world deactivates its active proxy and sends
                // window.core.clearWorld('<id>'); both fields are reset afterwards in every case.
                ScriptBridge scriptBridge = worldViewHolder.manager;
                if (scriptBridge != null) {
                    String uuid = worldViewHolder.worldId;
                    if (uuid != null) {
                        ViewNode layout = ((ViewProxyManager) scriptBridge).getViewProxy(uuid);
                        if (layout != null && layout.isActive()) {
                            layout.deactivate();
                        }
                        ScriptBridge viewProxyManager = worldViewHolder.manager;
                        String clearScript = StringUtils.build(new StringBuilder("window.core.clearWorld('"), worldViewHolder.worldId, "')");
                        ((ViewProxyManager) viewProxyManager).evaluateScript(clearScript, null);
                    }
                }
                worldViewHolder.manager = null;
                worldViewHolder.worldId = null;
                return;
        }
    }

    public PageAdapter(int i, ViewGroup viewGroup, Object obj) {
        this.kind = i;
        this.host = viewGroup;
        this.items = obj;
    }
}
