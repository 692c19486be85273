/*
 * Handles focus changes by kind. Kind 0 reports a text input gaining focus as an "onFocused"
 * marker event carrying the cached text and the validation state. Any other kind relays the
 * SearchView's focus changes to the listener stored in its d0 field, passing the SearchView as the
 * view.
 */
package app.media;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import java.util.HashMap;

public final class FocusChangeListener implements android.view.View.OnFocusChangeListener {
  public final int kind;
  public final Object target;

  public FocusChangeListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    switch (this.kind) {
      case 0:
        // Losing focus sends no event for kind 0.
        if (hasFocus) {
          HashMap hm = new HashMap();
          TextInputSetup ts = (TextInputSetup) this.target;
          hm.put("inputValue", ts.component.cachedText);
          hm.put("validation", ts.component.getValidationState());
          ts.component.dispatchMarkerEvent("onFocused", hm);
        }

        return;
      default:
        SearchView sv = (SearchView) this.target;
        View.OnFocusChangeListener listener = sv.d0;
        if (listener != null) {
          listener.onFocusChange(sv, hasFocus);
        }

        return;
    }
  }
}
