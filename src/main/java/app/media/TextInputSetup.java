/*
 * Runnable that performs one step of a text input component's life, chosen by kind: build and wire
 * the EditText from the props, report validation to the page, or remove the field. The build reads
 * placeholder, textSize, textAlign, type, textColor, debounce and debounceTime, and restores
 * cachedText into the new field. It then attaches a focus listener and a TextChangeWatcher, both
 * pointing back at this runnable. Validation sends an onValidated marker event and then asks the
 * page to run notifyUnits.
 */
package app.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.bridge.Throttler;

public final class TextInputSetup implements Runnable {

    // 0 builds the input view, 1 reports validation, otherwise removes the input view.
    public final int kind;

    public final TextInputComponent component;

    public TextInputSetup(TextInputComponent textInputComponent, int i) {
        this.kind = i;
        this.component = textInputComponent;
    }

    @Override
    public final void run() {
        TextInputComponent component = this.component;
        switch (this.kind) {
            case 0:
                // The field is built once; later runs leave the existing field untouched.
                if (component.inputView == null) {
                    String str = (String) component.props.get("placeholder");
                    Context context = component.getContext();
                    component.inputView = new EditText(context);
                    component.inputView.setInputType(1);
                    component.inputView.setHint(str);
                    // textSize is halved, so 32 becomes 16 scaled pixels.
                    component.inputView.setTextSize(((Number) component.props.get("textSize"))
                            .floatValue() / 2.0f);
                    TextView textView = component.inputView;
                    String str2 = (String) component.props.get("textAlign");
                    String str3 = (String) component.props.get("type");
                    int i;
                    // The vertical gravity is top (48) for textarea and centre-vertical (16)
                    // otherwise.
                    if (str3 != null && str3.equals("textarea")) {
                        i = 48;
                    } else {
                        i = 16;
                    }
                    int i3;
                    // Horizontal gravity is end for right and centre-horizontal (1) for center;
                    // anything else, or a missing value, gives start. It is OR-ed with the
                    // vertical part, so a centred textarea gives 48 | 1 = 49.
                    if (str2 != null) {
                        if (str2.equals("right")) {
                            i3 = 8388613 | i;
                        } else if (str2.equals("center")) {
                            i3 = i | 1;
                        } else {
                            i3 = 8388611 | i;
                        }
                    } else {
                        i3 = 8388611 | i;
                    }
                    textView.setGravity(i3);
                    // textColor must be a string Color.parseColor accepts, such as #336699; a
                    // rejected value throws.
                    component.inputView.setTextColor(Color.parseColor((String) component.props.get("textColor")));
                    String str4 = (String) component.props.get("type");
                    if (str4 != null) {
                        // Unlisted types keep the plain text input type (1) set above.
                        switch (str4) {
                            case "textarea":
                                component.inputView.setSingleLine(false);
                                break;
                            case "email":
                                // Input types: 33 is email text, 17 is URI text, 3 is phone, 129
                                // is password text and 2 is number.
                                component.inputView.setInputType(33);
                                break;
                            case "url":
                                component.inputView.setInputType(17);
                                break;
                            case "tel":
                                component.inputView.setInputType(3);
                                break;
                            case "date": {
                                DateFormat dateInstance = DateFormat.getDateInstance(3, Locale.getDefault());
                                if (str == null || str.isEmpty()) {
                                    // Without a placeholder, today's date in the short format
                                    // becomes the hint. The field can't take focus, so input comes
                                    // only through the click handler, which receives the same
                                    // format.
                                    component.inputView.setHint(dateInstance.format(new Date()));
                                }
                                component.inputView.setFocusable(false);
                                component.inputView.setOnClickListener(new ClickAction(this, 0, dateInstance));
                                break;
                            }
                            case "time":
                                if (str == null || str.isEmpty()) {
                                    // The time type follows the same pattern, with 00:00 as the
                                    // default hint and ActionClickListener handling clicks.
                                    component.inputView.setHint("00:00");
                                }
                                component.inputView.setFocusable(false);
                                component.inputView.setOnClickListener(new ActionClickListener(0, this));
                                break;
                            case "password":
                                component.inputView.setInputType(129);
                                break;
                            case "number":
                                component.inputView.setInputType(2);
                                break;
                            case "search":
                                component.inputView.setInputType(65537);
                                break;
                        }
                    }
                    // The border is a rectangle stroked 1 px in opaque black, and the field has 2
                    // px of side padding.
                    ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
                    shapeDrawable.getPaint()
                            .setColor(-16777216);
                    shapeDrawable.getPaint()
                            .setStyle(Paint.Style.STROKE);
                    shapeDrawable.getPaint()
                            .setStrokeWidth(1.0f);
                    component.inputView.setPadding(2, 0, 2, 0);
                    component.inputView.setBackground(shapeDrawable);
                    // Restores the kept text, so a rebuilt field shows the last value.
                    component.inputView.setText(component.cachedText);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    layoutParams.gravity = 17;
                    component.addView(component.inputView, layoutParams);
                    // debounce must be a Boolean in props. When true, a Throttler is made with
                    // debounceTime, which defaults to 200 ms when absent.
                    if (((Boolean) component.props.get("debounce")).booleanValue()) {
                        Number number = (Number) component.props.get("debounceTime");
                        if (number == null) {
                            number = 200;
                        }
                        Throttler throttler = new Throttler();
                        throttler.handler = new Handler();
                        // The interval and the last run time both start at -1.
                        throttler.intervalMillis = -1L;
                        throttler.lastRunMillis = -1L;
                        throttler.delayMillis = number.longValue();
                        component.debouncer = throttler;
                    }
                    component.inputView.setOnFocusChangeListener(new FocusChangeListener(0, this));
                    // The watcher is added after setText, so restoring the cached text doesn't
                    // trigger it.
                    component.inputView.addTextChangedListener(new TextChangeWatcher(0, this));
                }
                return;
            case 1:
                // validated stays true from now on and is reported by getValidationState.
                component.validated = true;
                HashMap hashMap = new HashMap();
                // The value sent is cachedText, which the text watcher keeps current.
                hashMap.put("inputValue", component.cachedText);
                hashMap.put("validation", component.getValidationState());
                component.dispatchMarkerEvent("onValidated", hashMap);
                ScriptBridge scriptBridge = component.manager;
                ((ViewProxyManager) scriptBridge).evaluateScript(String.format("window.core.triggerFunction('%1$s', 'notifyUnits')", component.proxyId), null);
                return;
            default:
                TextInputComponent textInputComponent = component;
                View view = textInputComponent.inputView;
                if (view != null) {
                    // Listeners are detached before removal, and the field is nulled so the build
                    // step can recreate it. cachedText keeps the text meanwhile.
                    view.setOnFocusChangeListener(null);
                    textInputComponent.inputView.setOnClickListener(null);
                    textInputComponent.removeView(textInputComponent.inputView);
                    textInputComponent.inputView = null;
                    return;
                }
                return;
        }
    }
}
