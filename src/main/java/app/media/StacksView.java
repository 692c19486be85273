/*
 * Shows one page per named stack in a horizontal or vertical swipe pager and keeps the selected
 * index in step with script state. initialize creates and registers a FlatChildrenView for each
 * stack id. activate starts child updates and installs a pager adapter, and applyIndex moves the
 * pager. triggerStackEvent tells the script which stack is selected. syncProgress and
 * applySyncValue convert between the index and a 0..100 progress value through the lazily created
 * Syncable. Taps and flings this view does not handle are offered to enclosing EffectLayouts.
 */
package app.media;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.binding.BindResult;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import app.render.ViewNode;
import H0.a_2;
import app.contracts.MapSupport;
import app.sync.Syncable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class StacksView extends FlatChildrenView implements MapSupport {
    public Syncable syncable = null;
    /**
     * Stack ids in the order initialize read them from "stacks".
     */
    public final ArrayList stackNames = new ArrayList();
    /**
     * initialize and activate use listView when it is non-null, otherwise pagerView.
     */
    public HorizontalSwipePager listView = null;
    public VerticalSwipePager pagerView = null;
    /**
     * Selected stack. While detached, applyIndex only stores the requested index here, and
     * onAttach or activate replays it once attached.
     */
    public int currentIndex = 0;
    public int lastScrollIndex = 0;
    public int lastLayoutIndex = 0;
    public int lastTapIndex = 0;

    @Override
    public final boolean syncProgress(boolean animated, boolean fromUser) {
        int size = ((ArrayList) this.data.get("stacks")).size();
        return (size > 1) && getSyncable().update("states", (((float) (this.currentIndex * 100)) / ((float) (size - 1))), animated, fromUser);
    }

    public StacksView(Context context, int orientation) {
        super(context);
        this.suppressUpdates = true;
        StackInitTask stackInitTask = new StackInitTask(orientation, 0, this);
        // StackInitTask runs at once on the main thread; on any other thread it is queued with
        // View.post.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            stackInitTask.run();
        } else {
            post(stackInitTask);
        }
    }

    /**
     * Looks up stackId in "stacksMapping" and uses the result as the key into "stacksFlatChildIds"
     * to get that stack's child ids. It then registers the new view under stackId so script calls
     * can reach it by that id.
     */
    public final FlatChildrenView addStackView(String stackId) {
        HashMap hashMap = new HashMap();
        hashMap.put("flat_child_ids", ((Map) this.data.get("stacksFlatChildIds")).get(((Map) this.data.get("stacksMapping")).get(stackId)));
        FlatChildrenView stackView = new FlatChildrenView(getContext());
        stackView.initialize(this.manager, stackId, hashMap);
        ((ViewProxyManager) this.manager).registerViewProxy(stackId, stackView);
        return stackView;
    }

    @Override
    public Syncable getSyncable() {
        if (this.syncable == null) {
            this.syncable = new Syncable(this);
        }
        return this.syncable;
    }

    /**
     * Reads the id from "stacksOrder" rather than stackNames, and sends it with this view's
     * proxyId to window.core.triggerEvent through the manager. It then pushes the new progress
     * with animated and fromUser both false.
     */
    public final void triggerStackEvent(int stackIndex) {
        ArrayList stackIds = (ArrayList) this.data.get("stacksOrder");
        String stackId = (String) stackIds.get(stackIndex);
        ScriptBridge bridge = this.manager;
        String viewId = this.proxyId;
        String script = com.eclipsesource.v8.a_2.m(new StringBuilder("window.core.triggerEvent('"), viewId, "', 'MARKER', ['", stackId, "'])");
        ((ViewProxyManager) bridge).evaluateScript(script, null);
        syncProgress(false, false);
    }

    @Override
    public final void deactivate() {
        DispatchRunnable dispatchRunnable = new DispatchRunnable(3, this);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            dispatchRunnable.run();
        } else {
            post(dispatchRunnable);
        }
    }

    @Override
    public final void onAttach(Map map) {
        super.onAttach(map);
        if (this.active) {
            int index = this.currentIndex;
            if (index != 0) {
                this.currentIndex = 0;
                setDefaultIndex(index);
            } else {
                triggerStackEvent(index);
            }
        }
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        if (!super.onDoubleTap(motionEvent)) {
            for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
                if ((parent instanceof EffectLayout) && ((EffectLayout) parent).onDoubleTap(motionEvent)) {
                    break;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // A fling with either event null is ignored.
        if (motionEvent == null || motionEvent2 == null) {
            return false;
        }
        if (!super.onFling(motionEvent, motionEvent2, velocityX, velocityY)) {
            for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
                if ((parent instanceof EffectLayout) && ((EffectLayout) parent).onFling(motionEvent, motionEvent2, velocityX, velocityY)) {
                    break;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (!super.onSingleTapConfirmed(motionEvent)) {
            for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
                if ((parent instanceof EffectLayout) && ((EffectLayout) parent).onSingleTapConfirmed(motionEvent)) {
                    break;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        if (!super.onSingleTapUp(motionEvent)) {
            for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
                if ((parent instanceof EffectLayout) && ((EffectLayout) parent).onSingleTapUp(motionEvent)) {
                    break;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final void activate() {
        ViewGroup container;
        if (this.listView != null) {
            container = this.listView;
        } else {
            container = this.pagerView;
        }
        int startIndex = this.currentIndex;
        ArrayList arrayList = new ArrayList();
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = container.getChildAt(i);
            if (childAt instanceof ViewNode) {
                ViewNode childNode = (ViewNode) childAt;
                if (!childNode.isActive()) {
                    arrayList.add(childNode.startUpdate(this.updateMode));
                }
            }
        }
        runChildTasks(arrayList);
        this.active = true;
        if (this.listView != null && this.listView.getAdapter() == null) {
            this.listView.setAdapter(new StackPagerAdapter(this));
        } else if (this.pagerView != null && this.pagerView.getAdapter() == null) {
            this.pagerView.setAdapter(new StackPagerAdapter2(this));
        }
        if (this.attached) {
            int index = this.currentIndex;
            if (index != 0) {
                this.currentIndex = 0;
                setDefaultIndex(startIndex);
            } else {
                triggerStackEvent(index);
            }
        }
    }

    @Override
    public final void applySyncValue(String key, float progress, boolean fromUser) {
        getSyncable().syncing = true;
        int size = ((ArrayList) this.data.get("stacks")).size();
        int round = Math.round((Math.max(Math.min(progress, 100.0f), 0.0f) * ((float) (size - 1))) / 100.0f);
        if (this.currentIndex != (round = Math.max(round, 0))) {
            applyIndex(Integer.valueOf(round), true);
        }
    }

    public void setDefaultIndex(Number number) {
        applyIndex(number, false);
    }

    /**
     * Sets only the pagers' interactive flag; setUserInteraction sets their separate swipeAllowed
     * flag.
     */
    public void setIsUserScroll(Boolean enabled) {
        HorizontalSwipePager horizontalSwipePager = this.listView;
        if (horizontalSwipePager != null) {
            horizontalSwipePager.interactive = enabled;
        }
        VerticalSwipePager verticalSwipePager = this.pagerView;
        if (verticalSwipePager != null) {
            verticalSwipePager.interactive = enabled;
        }
    }

    @Override
    public void setUserInteraction(Boolean enabled) {
        super.setUserInteraction(enabled);
        HorizontalSwipePager horizontalSwipePager = this.listView;
        if (horizontalSwipePager != null) {
            horizontalSwipePager.swipeAllowed = enabled;
        }
        VerticalSwipePager verticalSwipePager = this.pagerView;
        if (verticalSwipePager != null) {
            verticalSwipePager.swipeAllowed = enabled;
        }
    }

    @Override
    public final BindResult initialize(ScriptBridge scriptBridge, String id, Map map) {
        super.initialize(scriptBridge, id, map);
        Iterator it = ((ArrayList) map.get("stacks")).iterator();
        while (it.hasNext()) {
            String stackId = (String) it.next();
            addStackView(stackId);
            this.stackNames.add(stackId);
        }
        if (this.listView != null) {
            a_2 adapter = this.listView.getAdapter();
            synchronized (adapter) {
                DataSetObserver pagerObserver = adapter.pagerObserver;
                if (pagerObserver != null) {
                    pagerObserver.onChanged();
                }
            }
            adapter.observable.notifyChanged();
        } else {
            this.pagerView.getAdapter().observable.notifyChanged();
        }
        return null;
    }

    /**
     * While attached, a different index moves whichever pager exists, with populatePending
     * cleared, and an equal index does nothing. While detached, the index is only recorded in
     * currentIndex.
     */
    public final void applyIndex(Number number, boolean animate) {
        int intValue = number.intValue();
        if (this.attached) {
            if (this.currentIndex != intValue) {
                if (this.listView != null) {
                    this.listView.populatePending = false;
                    this.listView.setCurrentPage(intValue, 0, animate, false);
                }
                if (this.pagerView != null) {
                    this.pagerView.populatePending = false;
                    this.pagerView.setCurrentPage(intValue, 0, animate, false);
                    return;
                }
                return;
            }
            return;
        }
        this.currentIndex = intValue;
    }
}
