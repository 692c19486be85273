/*
 * Binds filter rows for SortFilterPopup. Each item is a HashMap with label_key, enable_key and
 * flag_key. A row whose label is "separator_value" becomes a thin, unclickable divider. Any other
 * row shows its label and a switch, and hands clicks to ClickAction. SortFilterRefresher swaps the
 * items list and then calls notifyDataSetChanged.
 */
package app.sortfilter;

import com.dratazo.viewer.R;
import app.media.ClickAction;

import E.h;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.dratazo.components.controls.SwitchDynamicColor;

import java.util.ArrayList;
import java.util.HashMap;

public final class FilterAdapter extends BaseAdapter {

    public final SortFilterPopup popup;
    public final Context context;

    /**
     * Can be null. getCount then reports 0, so getView is not asked for any rows.
     */
    public ArrayList items;
    public final LayoutInflater inflater;

    public FilterAdapter(SortFilterPopup sortFilterPopup, Context context, ArrayList arrayList) {
        this.popup = sortFilterPopup;

        this.context = context;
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
        // Always returns null, so row data is read from items directly and never through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final HashMap hashMap = (HashMap) this.items.get(i);
        String label = (String) hashMap.get("label_key");

        // A recycled view may have been a separator or a normal row before. That is why each
        // branch below resets visibility, clickability and background.
        View view2 = view == null ? this.inflater.inflate(R.layout.sort_filter_row, null) : view;

        AppCompatTextView appCompatTextView = (AppCompatTextView) view2.findViewById(R.id.sortFilterRowText);
        SwitchDynamicColor switchDynamicColor = (SwitchDynamicColor) view2.findViewById(R.id.sortFilterRowSwitch);

        if (label != null && label.equals("separator_value")) {
            view2.setBackgroundColor(h.c(this.context, R.color.separator));
            appCompatTextView.setVisibility(View.GONE);
            switchDynamicColor.setVisibility(View.GONE);
            view2.setClickable(false);
            // With the text and switch GONE, the row shrinks toward this 3-pixel minimum and shows
            // only the separator color.
            view2.setMinimumHeight(3);
        } else {
            view2.setBackgroundColor(Color.WHITE);
            view2.setClickable(true);
            // The click goes to ClickAction, which receives this adapter, the code 2 and the row's
            // map.
            view2.setOnClickListener(new ClickAction(this, 2, hashMap));
            appCompatTextView.setVisibility(View.VISIBLE);
            switchDynamicColor.setVisibility(View.VISIBLE);
            appCompatTextView.setText(label);
            // The unboxing throws NullPointerException if a non-separator row has no enable_key.
            switchDynamicColor.setChecked((Boolean) hashMap.get("enable_key"));
        }
        return view2;
    }
}
