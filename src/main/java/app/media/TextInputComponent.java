/*
 * Page component that hosts one native text field. Its props come from page data, and
 * TextInputSetup builds or removes the EditText on the main thread. A TextChangeWatcher attached
 * there keeps cachedText in step with typing. Page commands set, clear, focus or validate the
 * text, and validation may go through the optional debouncer. Text is read from the live field
 * when one exists and from cachedText otherwise.
 */
package app.media;

import android.content.Context;
import android.os.Looper;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import animation.MapOverlay;
import app.bridge.AppHelper;
import app.bridge.JsonBridge;
import app.bridge.Throttler;

public final class TextInputComponent extends PageWebView {

    public EditText inputView;

    public String cachedText;

    public Map props;

    public boolean validated;

    public Throttler debouncer;

    public TextInputSetup debounceTask;

    public TextInputComponent(Context context) {
        super(context);
    }

    /**
     * Returns isEmpty and validated, plus isValid. isValid is left out when props exist but give
     * no type.
     */
    public HashMap<String, Object> getValidationState() {
        boolean z;
        String inputValue = getInputValue();
        HashMap<String, Object> hashMap = new HashMap<>();
        boolean isEmpty = inputValue.isEmpty();
        hashMap.put("isEmpty", Boolean.valueOf(isEmpty));
        hashMap.put("validated", Boolean.valueOf(this.validated));
        Map map = this.props;
        if (map != null) {
            String str = (String) map.get("type");
            if (str == null) {
                return hashMap;
            }
            switch (str) {
                // Anything Double.parseDouble accepts is valid, such as 3.5 or 1e3. Empty text is
                // invalid.
                case "number":
                    if (inputValue.isEmpty()) {
                        z = false;
                    } else {
                        try {
                            Double.parseDouble(inputValue);
                            z = true;
                        } catch (NumberFormatException unused) {
                            z = false;
                        }
                    }
                    hashMap.put("isValid", Boolean.valueOf(z));
                    break;
                case "tel":
                    hashMap.put("isValid", Boolean.valueOf(Patterns.PHONE.matcher(inputValue)
                            .matches()));
                    break;
                case "url":
                    hashMap.put("isValid", Boolean.valueOf(Patterns.WEB_URL.matcher(inputValue)
                            .matches()));
                    break;
                case "date":
                    // Uses the short date style of the default locale. parse(String) fails only
                    // when the start of the text can't be parsed, so trailing characters still
                    // count as valid.
                    try {
                        DateFormat.getDateInstance(3, Locale.getDefault())
                                .parse(inputValue);
                        z = true;
                    } catch (ParseException unused2) {
                        z = false;
                    }
                    hashMap.put("isValid", Boolean.valueOf(z));
                    break;
                case "time":
                    // Accepts 24-hour H:MM or HH:MM. For example, 7:05 and 23:59 pass, while 24:00
                    // and 7:5 fail.
                    hashMap.put("isValid", Boolean.valueOf(Pattern.matches("^([01]?[0-9]|2[0-3]):[0-5][0-9]$", inputValue)));
                    break;
                case "email":
                    hashMap.put("isValid", Boolean.valueOf(Patterns.EMAIL_ADDRESS.matcher(inputValue)
                            .matches()));
                    break;
                default:
                    // Unknown types, and missing props, count as valid whenever the text is
                    // non-empty.
                    hashMap.put("isValid", Boolean.valueOf(!isEmpty));
                    break;
            }
        } else {
            hashMap.put("isValid", Boolean.valueOf(!isEmpty));
        }
        return hashMap;
    }

    public String getInputValue() {
        EditText editText = this.inputView;
        if (editText != null) {
            return editText.getText()
                    .toString();
        }
        return this.cachedText;
    }

    @Override
    public void setOpacity(Number number) {
        // At zero opacity, the keyboard is hidden even when the field isn't focused.
        // animateOpacity below does the same.
        if (number.doubleValue() == 0.0) {
            hideKeyboard(Boolean.FALSE);
        }
        super.setOpacity(number);
    }

    @Override
    public final MapOverlay animateOpacity(Number number) {
        if (number.doubleValue() == 0.0) {
            hideKeyboard(Boolean.FALSE);
        }
        return super.animateOpacity(number);
    }

    @Override
    public final void dispatchToPage(Object obj, String str) {
        Throttler throttler;
        // validate goes through the debouncer when one exists, and otherwise runs debounceTask at
        // once. The keyboard is then hidden only if the field has focus.
        if (str.equals("validate")) {
            throttler = this.debouncer;
            if (throttler != null) {
                throttler.throttle(this.debounceTask);
            } else {
                this.debounceTask.run();
            }
            hideKeyboard(Boolean.TRUE);
        } else if (str.equals("setText")) {
            // setText expects a list whose first element is a map holding text; other shapes are
            // ignored. The cache is updated even when there is no field.
            if (obj instanceof ArrayList) {
                Object obj2 = ((ArrayList) obj).get(0);
                if (obj2 instanceof Map) {
                    String str2 = (String) ((Map) obj2).get("text");
                    this.cachedText = str2;
                    setInputText(str2);
                }
            }
        } else {
            // clearText empties the live field, which the attached text watcher observes.
            // focusText only requests focus.
            if (str.equals("clearText")) {
                EditText editText = this.inputView;
                if (editText != null) {
                    editText.getText()
                            .clear();
                    return;
                }
            }
            if (str.equals("focusText")) {
                View view = this.inputView;
                if (view != null) {
                    view.requestFocus();
                }
            }
        }
    }

    @Override
    public final void deactivate() {
        hideKeyboard(Boolean.TRUE);
        super.deactivate();
    }

    public final void hideKeyboard(Boolean bool) {
        if (this.inputView != null) {
            // With true, the keyboard is hidden only when the field has focus. With false, it is
            // always hidden, after clearing any focus.
            if (!bool.booleanValue() || this.inputView.hasFocus()) {
                if (this.inputView.hasFocus()) {
                    this.inputView.clearFocus();
                }
                InputMethodManager inputMethodManager = (InputMethodManager) AppHelper.getCurrentActivity()
                        .getSystemService("input_method");
                View view = this.inputView;
                // Flag 2 is HIDE_NOT_ALWAYS.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
            }
        }
    }

    /**
     * Overridden to do nothing, so no page URL is loaded for this component.
     */
    @Override
    public final void loadMainUrl(String str, Boolean bool) {
    }

    @Override
    public final void refreshOnMainThread() {
        ArrayList buildResourceParams = buildResourceParams(this.data);
        // The first element of the built params becomes the props map that TextInputSetup reads.
        this.props = (Map) buildResourceParams.get(0);
        ArrayList list = (ArrayList) buildResourceParams.get(1);
        ArrayList list2 = (ArrayList) buildResourceParams.get(1);
        TextInputSetup textInputSetup = new TextInputSetup(this, 0);
        // Building touches views, so it runs inline on the main thread and is posted from any
        // other thread.
        if (Thread.currentThread() == Looper.getMainLooper()
                .getThread()) {
            textInputSetup.run();
        } else {
            post(textInputSetup);
        }
    }

    @Override
    public final void refreshIfLoaded() {
        // Kind 2 removes the field, following the same main-thread rule.
        TextInputSetup textInputSetup = new TextInputSetup(this, 2);
        if (Thread.currentThread() == Looper.getMainLooper()
                .getThread()) {
            textInputSetup.run();
        } else {
            post(textInputSetup);
        }
    }

    public final void dispatchMarkerEvent(String str, HashMap hashMap) {
        // Finds the first marker whose id matches and sends MARKER with that marker's name and the
        // map as JSON. Later matches are skipped, and no match sends nothing.
        for (String str2 : (Set<String>) this.markers.keySet()) {
            if (str.equals(((Map) this.markers.get(str2))
                    .get("id"))) {
                ((ViewProxyManager) this.manager).evaluateScript(String.format("window.core.triggerEvent('%1$s', 'MARKER', ['%2$s', %3$s])", this.proxyId, str2, JsonBridge.toJson(hashMap, null)), null);
                return;
            }
        }
    }

    public final boolean setInputText(String str) {
        String inputValue = getInputValue();
        // Returns false when there is no field or the text is unchanged, so callers know whether
        // anything changed.
        if (this.inputView == null || (inputValue != null && inputValue.equals(str))) {
            return false;
        }
        this.inputView.setText(str);
        // The cursor moves to the end of the new text.
        this.inputView.setSelection(str.length());
        return true;
    }

    @Override
    public final void setData(Map map, Map map2) {
        ArrayList buildResourceParams = buildResourceParams(map);
        boolean z = false;
        this.props = (Map) buildResourceParams.get(0);
        ArrayList list = (ArrayList) buildResourceParams.get(1);
        ArrayList list2 = (ArrayList) buildResourceParams.get(1);
        // content may be a string or a number. Any other value leaves the field as it is and
        // returns z false.
        Object obj = this.props.get("content");
        if (this.inputView != null) {
            if (obj instanceof String) {
                z = setInputText((String) obj);
            } else if (obj instanceof Number) {
                Number number = (Number) obj;
                // NaN is shown as 0.
                if (number.doubleValue() != number.doubleValue()) {
                    number = 0;
                }
                z = setInputText(number.toString());
            }
            // Only a refresh that actually changed the text, with debounce true, schedules the
            // debounced task.
            if (z && map2 != null && map2.containsKey("fromRefresh") && Boolean.TRUE.equals(this.props.get("debounce"))) {
                this.debouncer.throttle(this.debounceTask);
            }
        }
    }
}
