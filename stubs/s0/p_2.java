// Stand-in for androidx PreferenceFragmentCompat (outside code, shrunk copy s0.p_2): m0 the manager,
// U(rootKey) = onCreatePreferences, T(key) = findPreference, o0 = has preferences, p0 = view made,
// r0 the handler that binds the screen (message 1).
package s0;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import h0.v_2;

import n3.u0_2;

public abstract class p_2 extends v_2 {
    public u0_2 m0;
    public boolean o0;
    public boolean p0;
    public LinearLayout list;
    public final Handler r0 = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            bindPreferences();
        }
        return true;
    });

    /** onCreatePreferences */
    public abstract void U(String rootKey);

    /** findPreference */
    public Preference T(CharSequence key) {
        PreferenceGroup screen = m0 != null ? (PreferenceGroup) m0.g : null;
        return screen != null ? screen.C(key) : null;
    }

    @Override
    public View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (m0 == null) {
            m0 = new u0_2(M());
            U(null);
        }
        // Rows go in a vertical LinearLayout inside a ScrollView, where PreferenceFragmentCompat
        // lists them in a RecyclerView.
        ScrollView scroll = new ScrollView(M());
        list = new LinearLayout(M());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        p0 = true;
        bindPreferences();
        return scroll;
    }

    void bindPreferences() {
        PreferenceGroup screen = m0 != null ? (PreferenceGroup) m0.g : null;
        if (screen != null && list != null) {
            new t_2(screen, list);
        }
    }
}
