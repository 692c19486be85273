/*
 * Implements the JavaScript functions that hand a value back to the V8 runtime. The kind chosen at
 * construction picks the branch that invoke runs. Kind 0 reports the world pager's current page
 * and kind 1 reads a proxy property from the manager. Kind 2 formats an epoch-millisecond time
 * with java.time, and any other kind returns the manager's base URL. All state is read from the
 * shared ViewProxyManager.
 */
package com.dratazo.sdk.core.ui.manager;

import app.bridge.AppHelper;
import app.world.pager.WorldPager;

import android.os.Build;
import android.view.ViewGroup;

import com.eclipsesource.v8.JavaCallback;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class V8CallbackHandler implements JavaCallback {
    /**
     * Fixed at construction, so each instance runs the same branch of invoke on every call.
     */
    public final int kind;
    public final ViewProxyManager manager;

    public V8CallbackHandler(final ViewProxyManager proxyManager, int resolvedKind) {
        this.kind = resolvedKind;
        this.manager = proxyManager;
    }

    @Override
    public Object invoke(V8Object receiver, V8Array parameters) {
        final ViewProxyManager manager = this.manager;
        switch (kind) {
            default: {
                return manager.baseUrl;
            }
            case 1: {
                // The arguments are the proxy id and the property key, both cast straight to
                // String.
                final String proxyId = (String) parameters.get(0);
                final String key = (String) parameters.get(1);
                final Object settings = manager.getProperty(proxyId, key);
                if (settings != null) {
                    // Maps and lists are rebuilt as V8 objects and arrays in the manager's
                    // runtime, because a JavaCallback may only return primitives, strings or V8
                    // values; other values pass through as they are.
                    if (settings instanceof Map) {
                        return V8ObjectUtils.toV8Object(manager.jsRuntime, (Map<String, Object>) settings);
                    }
                    if (settings instanceof List) {
                        return V8ObjectUtils.toV8Array(manager.jsRuntime, (List<Object>) settings);
                    }
                }
                return settings;
            }
            case 2: {
                final Number time = (Number) parameters.get(0);
                final String language = (String) parameters.get(1);
                // The options are read only through containsKey and get, with keys like those of
                // Intl.DateTimeFormat: timeZone, dateStyle, timeStyle and dateFormat.
                final Map<String, Object> options = (Map<String, Object>) AppHelper.getV8Value(parameters.get(2));
                try {
                    // java.time is only available from API level 26, so older devices get null.
                    if (Build.VERSION.SDK_INT < 26) {
                        return null;
                    }
                    ZoneId zoneId = ZoneId.systemDefault();
                    if (options.containsKey("timeZone")) {
                        // A zone id that ZoneId.of rejects is printed and the system default is
                        // kept, so a bad timeZone alone does not fail the call.
                        try {
                            zoneId = ZoneId.of((String) options.get("timeZone"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Example: time 0 with timeZone "UTC" gives midnight on 1 January 1970 before
                    // any style is applied.
                    final ZonedDateTime ofInstant = ZonedDateTime.ofInstant(Instant.ofEpochMilli(time.longValue()), zoneId);
                    String s;
                    // Precedence is both styles together, then dateStyle alone, then timeStyle
                    // alone, then a raw dateFormat pattern; with none of these keys the result is
                    // null.
                    if (options.containsKey("dateStyle") && options.containsKey("timeStyle")) {
                        s = ofInstant.format(DateTimeFormatter.ofLocalizedDateTime(ViewProxyManager.formatStyle(manager, (String) options.get("dateStyle")), ViewProxyManager.formatStyle(manager, (String) options.get("timeStyle"))).withLocale(Locale.forLanguageTag(language)));
                    }
                    else if (options.containsKey("dateStyle")) {
                        s = ofInstant.format(DateTimeFormatter.ofLocalizedDate(ViewProxyManager.formatStyle(manager, (String) options.get("dateStyle"))).withLocale(Locale.forLanguageTag(language)));
                    }
                    else if (options.containsKey("timeStyle")) {
                        s = ofInstant.format(DateTimeFormatter.ofLocalizedTime(ViewProxyManager.formatStyle(manager, (String) options.get("timeStyle"))).withLocale(Locale.forLanguageTag(language)));
                    }
                    else {
                        s = null;
                        if (options.containsKey("dateFormat")) {
                            // dateFormat is a DateTimeFormatter pattern; an invalid pattern throws
                            // IllegalArgumentException, which the catch below turns into null.
                            s = ofInstant.format(DateTimeFormatter.ofPattern((String) options.get("dateFormat")).withLocale(Locale.forLanguageTag(language)));
                        }
                    }
                    return s;
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    return null;
                }
            }
            case 0: {
                final PSCProjectFolderActivity activity = manager.activity;
                // Stays 0 when no activity or pager is attached, so the script sees the same value
                // as for the first page.
                int position = 0;
                if (activity != null) {
                    final ViewGroup pager = activity.worldView;
                    if (pager != null) {
                        // worldView is declared as a ViewGroup and cast to WorldPager to read the
                        // position.
                        position = ((WorldPager) pager).getCurrentPosition();
                    }
                }
                return position;
            }
        }
    }
}
