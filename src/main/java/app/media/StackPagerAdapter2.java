/*
 * Vertical pager adapter whose pages are the owner's stack names: the count is that list's size,
 * pages are built through StackPagerAdapter, and destroying a page deactivates and removes its
 * layer view, then asks the script side to clear the mapped stack.
 */
package app.media;

import android.database.DataSetObservable;
import android.os.Looper;
import android.view.ViewGroup;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import verticalpager.VerticalPagerAdapter;

import java.util.ArrayList;
import java.util.Map;

public final class StackPagerAdapter2 extends VerticalPagerAdapter {
    public final StacksView owner;

    public StackPagerAdapter2(StacksView stacksView) {
        this.owner = stacksView;
        this.observable = new DataSetObservable();
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position) {
        String desiredLayer = (String) this.owner.stackNames.get(position);

        FlatChildrenView layerView = (FlatChildrenView) ((ViewProxyManager) this.owner.manager).getViewProxy(desiredLayer);

        if (layerView != null) {
            layerView.deactivate();

            RemoveViewTask removeTask = new RemoveViewTask(viewGroup, layerView, 1);
            // Removal runs at once on the main thread; from other threads it is posted to the
            // container, because views may only change on the main thread.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                removeTask.run();
            } else {
                viewGroup.post(removeTask);
            }
        }
        // The stack name is mapped through stacksMapping to the id that clearStack receives; this
        // runs even when no layer view was found.
        String desiredMapItem = (String) ((Map<String, Object>) this.owner.data.get("stacksMapping")).get(desiredLayer);
        ((ViewProxyManager) this.owner.manager).evaluateScript(com.eclipsesource.v8.a_2.m(new StringBuilder("window.core.triggerFunction('"), this.owner.proxyId, "', 'clearStack', ['", desiredMapItem, "'])"), null);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        // A page is made as the horizontal gallery's adapter makes it.
        return new StackPagerAdapter(this.owner).d(viewGroup, position);
    }

    @Override
    public final int getCount() {
        ArrayList desiredLayers = this.owner.stackNames;
        return desiredLayers.size();
    }
}
