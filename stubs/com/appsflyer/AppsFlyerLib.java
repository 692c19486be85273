// Stand-in for AppsFlyer SDK (outside code).
package com.appsflyer;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    public String devKey;
    public AppsFlyerConversionListener listener;
    public boolean started;
    public boolean advertisingIdsDisabled;
    public boolean collectOaid = true;
    /** Events logged: {name, values}. */
    public final List<Object[]> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    /**
     * Only sets the flag: nothing reports the launch or calls the conversion listener, unlike the
     * AppsFlyer SDK.
     */
    public void start(Context context) {
        started = true;
    }

    public void setDisableAdvertisingIdentifiers(boolean disabled) {
        advertisingIdsDisabled = disabled;
    }

    public void setCollectOaid(boolean collect) {
        collectOaid = collect;
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        events.add(new Object[]{name, values});
    }
}
