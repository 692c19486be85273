// Stand-in for androidx FragmentManager (outside code, shrunk copy h0.M_2).
package h0;

import android.view.View;
import android.view.ViewGroup;

import g.m_2;

import java.util.ArrayList;

public class M_2 {
    public final m_2 host;
    /** The fragment owning this manager when it is a child manager. */
    public v_2 parent;
    public final ArrayList<v_2> fragments = new ArrayList<>();
    public boolean resumed;

    public M_2(m_2 host) {
        this.host = host;
    }

    public v_2 findFragmentById(int id) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).id == id) {
                return fragments.get(i);
            }
        }
        return null;
    }

    public v_2 findFragmentByTag(String tag) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(fragments.get(i).tag)) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Adds a fragment, builds its view and, when a container is given, places the view in it. */
    public View add(v_2 fragment, int id, String tag, ViewGroup container) {
        fragment.id = id;
        fragment.tag = tag;
        fragments.add(fragment);
        View view = fragment.attach(host, container);
        if (view != null && container != null) {
            container.addView(view);
        }
        if (resumed) {
            fragment.D();
            fragment.resumeChildren();
        }
        return view;
    }

    /**
     * Only onDestroyView and onDetach run here. androidx also calls onDestroy between them, and
     * calls onPause and onStop first when the fragment is started.
     */
    public void remove(v_2 fragment) {
        if (fragments.remove(fragment)) {
            fragment.destroyChildren();
            fragment.A();
            if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
            }
            fragment.B();
            fragment.mHost = null;
        }
    }

    public void resume() {
        resumed = true;
        for (v_2 fragment : new ArrayList<>(fragments)) {
            fragment.D();
            fragment.resumeChildren();
        }
    }

    /**
     * Only the flag changes here, and fragments get no onPause, unlike androidx.
     */
    public void pause() {
        resumed = false;
    }

    public void destroy() {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            remove(fragments.get(i));
        }
    }
}
