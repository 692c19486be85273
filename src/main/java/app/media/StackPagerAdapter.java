/*
 * Supplies one FlatChildrenView per name in the host's stackNames. It reuses a view proxy already
 * known to the host's manager or creates one through addStackView. d attaches the view to the page
 * container and reports createStack only for newly created stacks, while a deactivates and
 * detaches the view and always reports clearStack. Both look up the stack's script-side id in the
 * host's "stacksMapping" by name, and e matches pages by identity because d returns the view
 * itself.
 */
package app.media;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Pager adapter showing one stack view per page; it asks the script side to create or clear the
 * matching stack as pages are instantiated or destroyed.
 */
public final class StackPagerAdapter extends H0.a_2 {

    public final StacksView host;

    public StackPagerAdapter(StacksView host) {
        this.host = host;
    }

    @Override
    public final void a(int position, ViewGroup container, Object obj) {
        StacksView host1 = this.host;
        // position indexes stackNames, so it must stay below the count that c returns.
        String stackName = (String) host1.stackNames.get(position);
        FlatChildrenView viewProxy = (FlatChildrenView) ((com.dratazo.sdk.core.ui.manager.ViewProxyManager) host1.manager).getViewProxy(stackName);
        if (viewProxy != null) {
            viewProxy.deactivate();
            // Removal runs inline on the main thread or is posted to the container, like other
            // view changes here.
            RemoveViewTask removeViewTask = new RemoveViewTask(container, viewProxy, 0);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                removeViewTask.run();
            } else {
                container.post(removeViewTask);
            }
        }
        // clearStack is sent even when no proxy was found; a name missing from stacksMapping is
        // sent as 'null'.
        String originalStackId = (String) ((Map) host1.data.get("stacksMapping")).get(stackName);
        com.dratazo.sdk.core.ui.manager.ScriptBridge scriptBridge = host1.manager;
        StringBuilder sb = new StringBuilder("window.core.triggerFunction('");
        sb.append(host1.proxyId);
        sb.append("', 'clearStack', ['");
        sb.append(originalStackId);
        sb.append("'])");
        ((com.dratazo.sdk.core.ui.manager.ViewProxyManager) scriptBridge).evaluateScript(sb.toString(), null);
    }

    @Override
    public final int c() {
        return this.host.stackNames.size();
    }

    @Override
    public final Object d(ViewGroup container, int position) {
        StacksView host1 = this.host;
        String stackName = (String) host1.stackNames.get(position);
        FlatChildrenView viewProxy = (FlatChildrenView) ((com.dratazo.sdk.core.ui.manager.ViewProxyManager) host1.manager).getViewProxy(stackName);
        if (viewProxy == null) {
            // Only a newly created view triggers createStack, so a proxy kept by the manager from
            // an earlier page is reused without creating its stack again.
            viewProxy = host1.addStackView(stackName);
            String originalStackId = (String) ((Map) host1.data.get("stacksMapping")).get(stackName);
            com.dratazo.sdk.core.ui.manager.ScriptBridge scriptBridge = host1.manager;
            StringBuilder sb = new StringBuilder("window.core.triggerFunction('");
            sb.append(host1.proxyId);
            sb.append("', 'createStack', ['");
            sb.append(originalStackId);
            sb.append("'])");
            ((com.dratazo.sdk.core.ui.manager.ViewProxyManager) scriptBridge).evaluateScript(sb.toString(), null);
        }
        // A view can have only one parent, and addView throws for a view that still has one, so it
        // is detached from any previous container first.
        if (viewProxy.getParent() != null) {
            ((ViewGroup) viewProxy.getParent()).removeView(viewProxy);
        }
        container.addView(viewProxy);
        // onAttach runs only for a view not yet attached; activation follows the host's own active
        // flag.
        if (!viewProxy.attached) {
            viewProxy.onAttach(null);
        }
        if (host1.active) {
            viewProxy.activate();
        }
        return viewProxy;
    }

    @Override
    public final boolean e(View view, Object obj) {
        // Identity works because d returns the added view itself as the page key.
        return view == obj;
    }
}
