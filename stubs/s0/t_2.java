// Stand-in for androidx PreferenceGroupAdapter (outside code, shrunk copy s0.t_2): shows the screen's
// preferences as rows (categories as headers); h is its handler, i its sync runnable.
package s0;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

public class t_2 {
    public final Handler h = new Handler(Looper.getMainLooper());
    public final q_2 i = new q_2(this);
    public final PreferenceGroup screen;
    public final LinearLayout container;

    public t_2(PreferenceGroup screen, LinearLayout container) {
        this.screen = screen;
        this.container = container;
        attach(screen);
        sync();
    }

    void attach(PreferenceGroup group) {
        group.V = this;
        for (Object child : group.e0) {
            if (child instanceof PreferenceGroup) {
                attach((PreferenceGroup) child);
            }
        }
    }

    /** Shows the preferences again. */
    public void sync() {
        attach(screen);
        container.removeAllViews();
        add(screen);
    }

    void add(PreferenceGroup group) {
        // Every child gets a row, hidden ones too, whereas PreferenceGroupAdapter lists only
        // visible preferences.
        for (Object child : group.e0) {
            final Preference preference = (Preference) child;
            Context context = container.getContext();
            int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()));
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            TextView title = new TextView(context);
            title.setText(preference.title);
            row.addView(title);
            if (preference instanceof PreferenceCategory) {
                title.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (preference.summary != null) {
                    TextView summary = new TextView(context);
                    summary.setText(preference.summary);
                    row.addView(summary);
                }
            }
            if (preference instanceof ListPreference) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ListPreference) preference).showChoices(v.getContext());
                    }
                });
            } else if (preference.clickListener != null) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preference.s(v);
                    }
                });
            }
            container.addView(row);
            // Nested PreferenceScreens are expanded inline too, while the androidx adapter
            // recurses only into groups that share a screen with their children, such as
            // categories.
            if (preference instanceof PreferenceGroup) {
                add((PreferenceGroup) preference);
            }
        }
    }
}
