// Stand-in for androidx FragmentTransaction / BackStackRecord (outside code, shrunk copy h0.a_2).
package h0;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class a_2 {
    public final M_2 manager;
    public final ArrayList<Object[]> ops = new ArrayList<>();

    public a_2(M_2 manager) {
        this.manager = manager;
    }

    /** replace(containerViewId, fragment, tag) */
    public a_2 h(int containerViewId, v_2 fragment, String tag) {
        ops.add(new Object[]{containerViewId, fragment, tag});
        return this;
    }

    /** commit; the flag is allowStateLoss. The operations run at once. */
    public int d(boolean allowStateLoss) {
        for (Object[] op : ops) {
            int containerId = (Integer) op[0];
            View found = manager.parent != null && manager.parent.view != null
                    ? manager.parent.view.findViewById(containerId) : manager.host.findViewById(containerId);
            ViewGroup container = found instanceof ViewGroup ? (ViewGroup) found : null;
            v_2 old = manager.findFragmentById(containerId);
            if (old != null) {
                manager.remove(old);
            }
            if (container != null) {
                container.removeAllViews();
            }
            manager.add((v_2) op[1], containerId, (String) op[2], container);
        }
        ops.clear();
        // This always returns 0. androidx returns the back stack entry id, or a negative number
        // when addToBackStack was not called.
        return 0;
    }
}
