// Stand-in for Crouton (outside code): a coloured message bar shown at the top of an activity or
// of a given view group; canScroll() returns its view.
package app.text.compat;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToastItem {
    public final Activity activity;
    public final CharSequence text;
    public final ToastStyle style;
    public ViewGroup parent;
    public View.OnClickListener clickListener;
    public View view;

    public ToastItem(Activity activity, CharSequence text, ToastStyle style) {
        this(activity, text, style, null);
    }

    public ToastItem(Activity activity, CharSequence text, ToastStyle style, ViewGroup parent) {
        this.activity = activity;
        this.text = text;
        this.style = style;
        this.parent = parent;
    }

    public boolean isOpen() {
        return view != null && view.getParent() != null;
    }

    /** The message bar's view, made on first use. */
    public View canScroll() {
        if (view == null) {
            LinearLayout bar = new LinearLayout(activity);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(style.backgroundColor);
            bar.setPadding(style.margin, 0, style.margin, 0);
            bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    style.height > 0 ? style.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            if (style.iconRes != 0) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(style.iconRes);
                bar.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            TextView label = new TextView(activity);
            label.setText(text);
            // Always white here, while Crouton takes the text colour from the style.
            label.setTextColor(0xFFFFFFFF);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
            label.setPadding(style.margin, 0, 0, 0);
            bar.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.setOnClickListener(clickListener);
            view = bar;
        }
        return view;
    }
}
