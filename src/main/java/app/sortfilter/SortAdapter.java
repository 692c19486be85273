/*
 * Binds sort-option rows for SortFilterPopup. Each row shows the label_key text and a checkmark
 * tinted with the theme's primary color. The checkmark is visible only when enable_key is true.
 * Clicks go through OptionClickListener to applyOption, which saves the choice and has
 * SortFilterRefresher rebuild items.
 */
package app.sortfilter;

import com.dratazo.viewer.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dratazo.sdk.external.PSCHelper;

import theme.ThemeColor;
import theme.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class SortAdapter extends BaseAdapter {
    public final SortFilterPopup popup;

    public ArrayList items;
    public final LayoutInflater inflater;

    public SortAdapter(SortFilterPopup sortFilterPopup, Context context, ArrayList arrayList) {
        this.popup = sortFilterPopup;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (this.items != null)
            return this.items.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final HashMap hashMap = (HashMap) this.items.get(i);
        String str = (String) hashMap.get("label_key");
        // The value is unboxed right away, so every row map must contain enable_key or binding
        // throws NullPointerException.
        boolean booleanValue = (Boolean) hashMap.get("enable_key");

        View view2 = view == null ? this.inflater.inflate(R.layout.sort_option_row, null) : view;

        view2.setOnClickListener(new OptionClickListener(this, hashMap, 0));

        AppCompatTextView appCompatTextView = (AppCompatTextView) view2.findViewById(R.id.sortOptionRowText);
        AppCompatImageView appCompatImageView = (AppCompatImageView) view2.findViewById(R.id.sortOptionRowImage);

        // The checkmark is fetched and tinted again on every bind, so a change of theme color
        // shows the next time rows are re-bound.
        Drawable drawable = PSCHelper.RESOURCE().getDrawable(R.drawable.checkmark);

        appCompatImageView.setImageDrawable(PSCHelper.RESOURCE().colorDrawable(drawable,
                ThemeManager.getInstance().getColor(ThemeColor.PRIMARY)));

        // A view keeps only one click listener, so this kind-1 listener replaces the one set
        // above. Both forward to applyOption the same way.
        view2.setOnClickListener(new OptionClickListener(this, hashMap, 1));

        appCompatTextView.setText(str);
        // INVISIBLE rather than GONE keeps the image's space, so checked and unchecked labels stay
        // aligned.
        appCompatImageView.setVisibility(booleanValue ? View.VISIBLE : View.INVISIBLE);
        return view2;
    }
}
