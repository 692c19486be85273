// Stand-in for androidx ListPreference (outside code): j0 the entry values, D sets the entries, E
// the value; a tap offers the entries.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

public class ListPreference extends Preference {
    public CharSequence[] j0;
    public CharSequence[] entries;
    public String value;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setEntries */
    public void D(CharSequence[] entries) {
        this.entries = entries;
        notifyChanged();
    }

    /** setValue */
    public void E(String value) {
        this.value = value;
        notifyChanged();
    }

    /** Offers the entries; the chosen value is kept when the change listener accepts it. */
    public void showChoices(Context context) {
        if (entries == null || j0 == null) {
            return;
        }
        int checked = -1;
        for (int i = 0; i < j0.length; i++) {
            if (j0[i] != null && j0[i].toString().equals(value)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(entries, checked, (dialog, which) -> {
            dialog.dismiss();
            String newValue = j0[which] != null ? j0[which].toString() : null;
            if (callChangeListener(newValue)) {
                E(newValue);
            }
        }).show();
    }
}
