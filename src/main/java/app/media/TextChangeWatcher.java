/*
 * Text watcher whose only active callback is onTextChanged; kind picks the owner. For a text input
 * setup, it caches the typed text and schedules the debounced task. For an input dialog, it
 * enables the positive button only for non-empty text. For a search view, it refreshes visibility
 * and, when the query changed, saves it under filter_search_key and posts a filter notification.
 */
package app.media;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import registry.Session;
import app.dialog.DefaultControl;
import app.dialog.DialogAction;
import app.dialog.InputDialog;
import search.QueryTextListener;
import app.session.NotificationType;
import app.camera2.KeystoreHelper;
import app.tint.TintHelper;
import app.bridge.Throttler;

public final class TextChangeWatcher implements TextWatcher {

    // Selects which of the watched owners this instance serves.
    public final int kind;

    public final Object target;

    public TextChangeWatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private void ignoreAfterChange(Editable editable) {
    }

    private void ignoreAfterText(Editable editable) {
    }

    private void ignoreBeforeChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void ignoreBeforeText(Editable editable) {
    }

    private void ignoreChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void ignoreOnChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // No kind does anything after a change; beforeTextChanged below is equally empty.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.kind;
        Object target = this.target;
        switch (i4) {
            case 0:
                TextInputSetup textInputSetup = (TextInputSetup) target;
                TextInputComponent textInputComponent = textInputSetup.component;
                // The text is cached so getInputValue and validation still have it after the field
                // is removed.
                textInputComponent.cachedText = textInputComponent.inputView.getText()
                        .toString();
                Throttler throttler = textInputSetup.component.debouncer;
                // Without a debouncer, typing schedules no task.
                if (throttler != null) {
                    throttler.throttle(textInputComponent.debounceTask);
                    return;
                }
                return;
            case 1:
                int length = charSequence.toString()
                        .length();
                InputDialog inputDialog = (InputDialog) target;
                inputDialog.control.getClass();
                boolean z = length == 0;
                // The positive button is enabled only when the text is non-empty.
                inputDialog.getActionButton(DialogAction.POSITIVE).setEnabled(!z);
                TextView r = inputDialog.counterLabel;
                DefaultControl defaultControl = inputDialog.control;
                if (r != null) {
                    defaultControl.getClass();
                    // When a counter label exists, it is hidden (8). Empty text sets the tint to 0
                    // and disables the button; non-empty text uses the control's tint colour.
                    inputDialog.counterLabel.setVisibility(8);
                    boolean z2 = (z && length == 0) || length < -1;
                    int i5 = !z2 ? defaultControl.tintColor : 0;
                    TintHelper.setTint(inputDialog.inputField, i5);
                    inputDialog.getActionButton(DialogAction.POSITIVE).setEnabled(!z2);
                }
                defaultControl.getClass();
                return;
            default:
                SearchView searchView = (SearchView) target;
                // The field's text is stored in p0 and then tested for emptiness.
                boolean isEmpty = TextUtils.isEmpty(searchView.p0 = searchView.E.getText());
                searchView.x(!isEmpty);
                boolean z3 = searchView.n0;
                int i6 = 8;
                // L becomes visible (0) only when n0 is set, g0 is not, and the text is empty; in
                // that case J is hidden. Otherwise L is GONE (8) and J is left as it is.
                if (z3 && !searchView.g0 && isEmpty) {
                    searchView.J.setVisibility(8);
                    i6 = 0;
                }
                searchView.L.setVisibility(i6);
                searchView.t();
                searchView.w();
                // The text is compared with the last text seen, so the same text arriving twice
                // saves and notifies only once.
                if (searchView.c0 != null && !TextUtils.equals(charSequence, searchView.o0_3)) {
                    n.T0_2 queryListener = searchView.c0;
                    String query = charSequence.toString();
                    ((QueryTextListener) queryListener).getClass();
                    SharedPreferences prefs = KeystoreHelper.plainPrefs;
                    // Without preferences, the query is not saved, but the notification is still
                    // posted.
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("filter_search_key", query);
                        editor.apply();
                    }
                    NotificationType type = NotificationType.FILTER_NOTIFICATION;
                    Session.getInstance().post(type);
                }
                // This is recorded whether or not a query listener exists.
                searchView.o0_3 = charSequence.toString();
                return;
        }
    }
}
