/*
 * Hosts child pages in a recycler list driven by PageAdapter, reading its setup from the data map:
 * direction, wrap, margin and isMaintainScroll. Pages arrive through addChild into pages, and
 * refreshPages hands a filtered, sorted copy to a main-thread task. A static map keyed by proxy id
 * carries the first visible position from clear to the next initialize of the same id. That
 * initialize then scrolls there once the view is attached or first laid out. Scroll syncing
 * converts between a scroll percent and an item index through a Syncable that getSyncable creates
 * lazily.
 */
package app.media;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.bridge.AppExecutors;
import app.bridge.AppHelper;
import app.dispatch3.DispatchTask;
import app.render.ViewNode;
import app.contracts.MapSupport;
import app.binding.BindResult;
import lists.PageItemAnimator;
import app.sync.Syncable;
import widgets.PlayerRecyclerView;

public class PagedListView extends BaseCropView implements MapSupport {

    // last known first visible position per proxy id
    public static final HashMap savedPositions = new HashMap<>();

    public CenterSmoothScroller presenter;
    public PlayerRecyclerView recycler;
    public PageAdapter adapter;
    public PanelLayoutManager handler;

    public Syncable syncable = null;
    /**
     * Pages are kept in the order added; the index passed to addChild is ignored.
     */
    public final ArrayList pages = new ArrayList<>();
    /**
     * Margins in pixels, scaled from the data map in initialize.
     */
    public int marginLeft = 0;
    public int marginRight = 0;
    public int marginBottom = 0;
    public int marginTop = 0;

    public boolean userScroll = true;
    public int scrollY = 0;
    public int scrollX = 0;
    public int pendingScrollX = 0;
    public int pendingScrollY = 0;
    /**
     * The position restored from savedPositions, applied on attach and on first layout when it is
     * non-zero.
     */
    public int defaultPosition = 0;

    public PagedListView(Context context) {
        super(context);
    }

    /**
     * Scroll offset as a percent of the scrollable range, or -1 when both ranges are 0 or the
     * range in the list direction equals the view size. Example:
     * scrollX 150, range 800, width 500 gives 150*100/300 = 50.
     */
    private float getSynchronizationPercent() {
        int horizontalRange = this.recycler.computeHorizontalScrollRange();
        int verticalRange = this.recycler.computeVerticalScrollRange();
        if (horizontalRange == 0 && verticalRange == 0) {
            return -1.0f;
        }
        int width = getWidth();
        int height = getHeight();
        if (isHorizontal()) {
            return horizontalRange == width ? -1.0f : (float) (this.scrollX * 100) / (horizontalRange - width);
        }
        return verticalRange == height ? -1.0f : (float) (this.scrollY * 100) / (verticalRange - height);
    }

    @Override
    public final void onFirstLayout() {
        // Zero is skipped, so only a restored non-zero position scrolls the list.
        int i = this.defaultPosition;
        if (i != 0) {
            setDefaultPosition(i);
        }
    }

    @Override
    public final Boolean supportsZindex() {
        return Boolean.FALSE;
    }

    @Override
    public void removeChild(EffectLayout effectLayout) {
        this.pages.remove(effectLayout);
    }

    @Override
    public final void clear() {
        RecyclerView recyclerView = this.recycler;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            Map map = this.data;
            int position = 0;
            // With isMaintainScroll set, a linear or flexbox layout manager supplies the first
            // visible position, or -1 when the flexbox lookup finds no view. In every other case 0
            // is saved.
            if (map != null && ((Boolean) map.get("isMaintainScroll")).booleanValue()) {
                if (layoutManager instanceof LinearLayoutManager) {
                    position = ((LinearLayoutManager) layoutManager).U0();
                } else if (layoutManager instanceof FlexboxLayoutManager) {
                    FlexboxLayoutManager flexboxLayoutManager = (FlexboxLayoutManager) layoutManager;
                    View firstVisible = flexboxLayoutManager.T0(0, flexboxLayoutManager.w(), false);
                    position = firstVisible == null ? -1 : RecyclerView.LayoutManager.M(firstVisible);
                }
            }
            // Saved under this proxy id for the next initialize that uses the same id.
            savedPositions.put(this.proxyId, Integer.valueOf(position));
            Runnable runnable = new ScrollPanel(this, 2);
            // Runs ScrollPanel at once on the main thread, otherwise posts it there.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                runnable.run();
            } else {
                post(runnable);
            }
        }
        // Every page is cleared before the list is emptied, and then the view deactivates through
        // the superclass.
        ArrayList arrayList = this.pages;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((EffectLayout) it.next()).clear();
        }
        arrayList.clear();
        super.deactivate();
    }

    @Override
    public void addChild(EffectLayout effectLayout, int i) {
        this.pages.add(effectLayout);
    }

    public final boolean isHorizontal() {
        int fun = ((Number) this.data.get("direction")).intValue();
        Boolean bool = (Boolean) this.data.get("wrap");
        // Direction 0 is horizontal unless wrap is set, which flips 0 and 1. Direction 1 with wrap
        // gives 1^1 = 0, horizontal; direction 0 with wrap gives 1, vertical.
        return (bool.booleanValue() ? fun ^ 1 : fun) == 0;
    }

    @Override
    public final boolean syncProgress(boolean z, boolean z2) {
        Syncable sync = this.getSyncable();
        // Syncs only when a scroll property is registered. A percent of -1 means there is no
        // usable range, and the method returns false.
        if (sync.synchronisableProperties.size() <= 0 || sync.synchronisableProperties.get("scroll") == null) {
            return false;
        }
        float percent = this.getSynchronizationPercent();
        return percent != -1.0f && this.getSyncable().update("scroll", percent, z, z2);
    }

    public final void setAnimationDuration(Number fun) {
        // Seconds become milliseconds and are divided by 6: 0.6 s gives 100 ms for add and remove
        // and 200 ms for move and change.
        long duration = ((long) (fun.floatValue() * 1000.0f)) / 6;
        PageItemAnimator itemAnimator = this.recycler.getItemAnimator();
        itemAnimator.addDuration = duration;
        itemAnimator.removeDuration = duration;
        itemAnimator.moveDuration = 2 * duration;
        itemAnimator.changeDuration = 2 * duration;
        refreshPages();
    }

    @Override
    public Syncable getSyncable() {
        if (this.syncable == null) {
            this.syncable = new Syncable(this);
        }
        return this.syncable;
    }

    public final void refreshPages() {
        // Works on a copy, so pages keeps every child. It drops pages not included in layout and
        // sorts the rest before the main-thread task receives them.
        ArrayList arrayList = new ArrayList(this.pages);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            if (!((EffectLayout) it.next()).getIncludeInLayout()) {
                it.remove();
            }
        }
        Collections.sort(arrayList, new SortComparator(3));
        AppExecutors.runOnMainThread(new DispatchTask(this, arrayList, 4, false));
    }

    @Override
    public final void onAttach(Map map) {
        super.onAttach(map);
        int fun = this.defaultPosition;
        if (fun != 0) {
            setDefaultPosition(fun);
        }
    }

    @Override
    public final boolean canAddChild(ViewNode viewNode) {
        if (viewNode instanceof EffectLayout) {
            // True only for an EffectLayout whose parent is, at this moment, a direct child of the
            // recycler.
            ViewParent parent = ((EffectLayout) viewNode).getParent();
            for (int i = 0; i < this.recycler.getChildCount(); i++) {
                if (this.recycler.getChildAt(i) == parent) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void activate() {
        super.activate();
        refreshPages();
        // Activation refreshes the pages, then queues ScrollPanel on the main thread.
        AppExecutors.runOnMainThread(new ScrollPanel(this, 1));
    }

    @Override
    public final void applySyncValue(String str, float f, boolean z) {
        // Marks the syncable as syncing; nothing here clears the flag.
        getSyncable().syncing = true;
        int fun = -1;
        if (str.equals("scroll")) {
            int computeHorizontalScrollRange = this.recycler.computeHorizontalScrollRange();
            int computeVerticalScrollRange = this.recycler.computeVerticalScrollRange();
            if (isHorizontal()) {
                if (transform == null) {
                    Number fun2 = (Number) ((Map) data.get("constraint")).get("width");
                    fun2.intValue();
                } else {
                    Number fun3 = (Number) transform.get("width");
                    fun3.intValue();
                }
            } else if (transform == null) {
                Number fun4 = (Number) ((Map) data.get("constraint")).get("height");
                fun4.intValue();
            } else {
                Number fun5 = (Number) transform.get("height");
                fun5.intValue();
            }
            // Maps the percent to an item index over the adapter's items: 50 with 11 items gives
            // round(50*10/100) = 5. Any other key leaves -1, so nothing scrolls.
            fun = Math.round((f * ((float) (((ArrayList) this.adapter.items).size() - 1))) / 100.0f);
        }
        if (fun != -1) {
            // Attached with z false takes the path that the log text calls a smooth scroll, which
            // needs a layout manager. Otherwise the index goes straight to the recycler's g0.
            if (this.attached && !z) {
                RecyclerView recyclerView = this.recycler;
                if (!recyclerView.M) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.C;
                    if (layoutManager == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                    } else {
                        layoutManager.H0(recyclerView, fun);
                    }
                }
            } else {
                this.recycler.g0(fun);
            }
        }
    }

    public void setDefaultPosition(int i) {
        PlayerRecyclerView playerRecyclerView;
        // Ignored until the view is attached and has a recycler; onAttach and onFirstLayout
        // reapply defaultPosition later.
        if (this.attached && (playerRecyclerView = this.recycler) != null) {
            playerRecyclerView.g0(i);
        }
    }

    public void setIsUserScroll(Boolean bool) {
        this.userScroll = bool.booleanValue();
    }

    @Override
    public final BindResult initialize(ScriptBridge scriptBridge, String str, Map map) {
        super.initialize(scriptBridge, str, map);
        // An id seen before restores its saved position, and a new id is seeded with 0.
        if (savedPositions.get(str) != null) {
            this.defaultPosition = ((Number) savedPositions.get(str)).intValue();
        } else {
            savedPositions.put(str, 0);
        }
        Map map2 = (Map) this.data.get("margin");
        float f = AppHelper.cachedScale;
        // Each margin is scaled by AppHelper.cachedScale and truncated: l 10 at scale 2.625 gives
        // 26.
        Number fun = (Number) map2.get("l");
        this.marginLeft = (int) (fun.intValue() * f);
        Number fun2 = (Number) map2.get("r");
        this.marginRight = (int) (fun2.intValue() * f);
        Number fun3 = (Number) map2.get("b");
        this.marginBottom = (int) (fun3.intValue() * f);
        Number fun4 = (Number) map2.get("t");
        this.marginTop = (int) (fun4.intValue() * f);
        Runnable runnable = new ScrollPanel(this, 0);
        // Same rule as in clear: runs ScrollPanel at once on the main thread, otherwise posts it
        // there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
        return null;
    }
}
