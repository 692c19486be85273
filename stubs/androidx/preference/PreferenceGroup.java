// Stand-in for androidx PreferenceGroup (outside code): e0 the children, B/F add and remove, C finds
// by key, V the adapter showing the screen.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class PreferenceGroup extends Preference {
    public final ArrayList e0 = new ArrayList();
    public s0.t_2 V;

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** addPreference */
    public boolean B(Preference preference) {
        // A preference the group already holds is added a second time, unlike the library, which
        // returns early.
        e0.add(preference);
        preference.parent = this;
        if (manager != null) {
            preference.k(manager);
        }
        notifyChanged();
        return true;
    }

    /** removePreference */
    public boolean F(Preference preference) {
        boolean removed = e0.remove(preference);
        if (removed) {
            preference.n();
            notifyChanged();
            preference.parent = null;
        }
        return removed;
    }

    /** findPreference */
    public Preference C(CharSequence key) {
        // The group's own key is never matched, so it never returns itself, unlike the library.
        for (Object child : e0) {
            Preference preference = (Preference) child;
            if (key.toString().equals(preference.getKey())) {
                return preference;
            }
            if (preference instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) preference).C(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void k(n3.u0_2 manager) {
        super.k(manager);
        for (Object child : e0) {
            ((Preference) child).k(manager);
        }
    }

    @Override
    public void n() {
        super.n();
        for (Object child : e0) {
            ((Preference) child).n();
        }
    }
}
