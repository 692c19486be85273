// Stand-in for androidx SeekBarPreference (outside code, shrunk members): c0 = value, d0 = minimum,
// g0 = the user is dragging, l0 = updates while dragging, i0 = the value text; a(v) asks the change
// listener, B(v, notify) stores the value.
package androidx.preference;

import android.widget.TextView;

public class SeekBarPreference extends Preference {
    public int c0;
    public int d0;
    public boolean g0;
    public boolean l0;
    public TextView i0;

    public boolean a(int value) {
        return true;
    }

    public void B(int value, boolean notifyChanged) {
        this.c0 = value;
        if (this.i0 != null) {
            this.i0.setText(String.valueOf(value));
        }
    }
}
