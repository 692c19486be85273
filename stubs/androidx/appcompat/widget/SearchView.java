// Stand-in for androidx appcompat SearchView (outside code): a search text field that reports its
// text to the query listener. E is the text field, p0 the query, c0 the listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import n.T0_2;

public class SearchView extends LinearLayout {
    public final SearchAutoComplete E;
    public CharSequence p0;
    public T0_2 c0;
    public CharSequence o0_3;
    // M = dropdown anchor, G = search plate, f0 = iconified by default, d0 = query focus listener.
    public android.view.View M = this;
    public android.view.View G = this;
    public boolean f0;
    public android.view.View.OnFocusChangeListener d0;
    // n0 = query hint shown, g0 = iconified, J = search button, L = close button.
    public boolean n0;
    public boolean g0;
    public android.view.View J = new android.view.View(getContext());
    public android.view.View L = new android.view.View(getContext());

    /** updateSubmitButton */
    public void x(boolean hasText) {
    }

    /** updateCloseButton */
    public void t() {
    }

    /** updateVoiceButton */
    public void w() {
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        E = new SearchAutoComplete(context);
        E.setSingleLine(true);
        E.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(E, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        E.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                p0 = E.getText();
                if (c0 != null && !TextUtils.equals(s, o0_3)) {
                    c0.onQueryTextChange(s.toString());
                }
                o0_3 = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        E.setOnEditorActionListener((v, actionId, event) -> {
            if (c0 != null) {
                c0.onQueryTextSubmit(String.valueOf(E.getText()));
            }
            return true;
        });
    }

    public void setQueryHint(CharSequence hint) {
        E.setHint(hint);
    }

    public void setIconifiedByDefault(boolean iconified) {
    }

    public void setOnQueryTextListener(T0_2 listener) {
        c0 = listener;
    }

    public CharSequence getQuery() {
        return E.getText();
    }

    public static class SearchAutoComplete extends AutoCompleteTextView {
        public SearchAutoComplete(Context context) {
            super(context);
        }

        public SearchAutoComplete(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
