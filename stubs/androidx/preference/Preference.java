// Stand-in for androidx Preference (outside code): s(view) = performClick. d is the context, t the
// change listener; w/v set title and summary, k/n attach to and detach from the manager.
package androidx.preference;

public class Preference {
    public OnPreferenceClickListener clickListener;

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public android.content.Context d;
    public OnPreferenceChangeListener t;
    public String key;
    public CharSequence title;
    public CharSequence summary;
    public PreferenceGroup parent;
    public n3.u0_2 manager;

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public Preference() {
    }

    /**
     * Reads only key, title and summary in the android namespace, unlike the library, which reads
     * its full styled attributes.
     */
    public Preference(android.content.Context context, android.util.AttributeSet attrs) {
        this.d = context;
        if (attrs != null) {
            String ns = "http://schemas.android.com/apk/res/android";
            key = attrs.getAttributeValue(ns, "key");
            title = text(context, attrs, ns, "title");
            summary = text(context, attrs, ns, "summary");
        }
    }

    static CharSequence text(android.content.Context context, android.util.AttributeSet attrs, String ns, String name) {
        int id = attrs.getAttributeResourceValue(ns, name, 0);
        return id != 0 ? context.getText(id) : attrs.getAttributeValue(ns, name);
    }

    public String getKey() {
        return key;
    }

    /** setTitle */
    public void w(CharSequence title) {
        this.title = title;
        notifyChanged();
    }

    /** setSummary */
    public void v(CharSequence summary) {
        this.summary = summary;
        notifyChanged();
    }

    /** onAttachedToHierarchy */
    public void k(n3.u0_2 manager) {
        this.manager = manager;
    }

    /** onDetached */
    public void n() {
        this.manager = null;
    }

    /** The screen's adapter shows the change. */
    public void notifyChanged() {
        Preference root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        if (root instanceof PreferenceGroup && ((PreferenceGroup) root).V != null) {
            s0.t_2 adapter = ((PreferenceGroup) root).V;
            adapter.h.removeCallbacks(adapter.i);
            adapter.h.post(adapter.i);
        }
    }

    /** Asks the change listener; true when the change is accepted. */
    public boolean callChangeListener(Object newValue) {
        return t == null || t.onPreferenceChange(this, newValue);
    }

    public void s(android.view.View view) {
        // Runs even for a disabled preference, and the listener's result is ignored, unlike the
        // library, which skips disabled preferences.
        if (this.clickListener != null) {
            this.clickListener.onPreferenceClick(this);
        }
    }
}
