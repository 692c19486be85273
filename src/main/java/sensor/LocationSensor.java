/*
 * Watches device location for bound GpsSensor proxies and reports a locationError marker when
 * location is unavailable. start() either begins updates and registers providerReceiver for
 * provider and airplane-mode broadcasts, or defers both to PermissionCallback type 1, which
 * reports errors on denial. getIsLocationEnabled() reads the location mode and airplane-mode
 * settings, and notifyLocationErrors() sends the marker event to each active GpsSensor.
 * setBindings() repeats that check when bindings change while started. stop() halts the updates
 * and unregisters the receiver.
 */
package sensor;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;

import app.bridge.AppHelper;
import app.bridge.JsonBridge;
import app.core.BluetoothStateReceiver;
import app.core.MultiCallbackAdapter;
import app.render.ViewNode;
import app.sensor.GpsSensor;

import com.karumi.dexter.Dexter;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LocationSensor extends SensorListenerBase {
    /**
     * Created once with this sensor and registered on each granted start. stop() unregisters it.
     */
    public final BluetoothStateReceiver providerReceiver;
    public boolean enabled2;

    @Override
    public final void setBindings(Map paramMap) {
        super.setBindings(paramMap);
        // Checked only while started, so bindings set before start() wait for
        // startLocationUpdates() to make the same check.
        if ((this.started) && (!getIsLocationEnabled())) {
            notifyLocationErrors();

        }
    }

    public LocationSensor(Context paramContext) {
        super(paramContext);
        this.enabled2 = true;
        this.providerReceiver = new BluetoothStateReceiver(2, this);
    }

    @Override
    public final void start() {
        this.started = true;
        // Both FINE and COARSE must give 0 from E.h.a to skip the request. The granted branch of
        // PermissionCallback type 1 repeats the same steps.
        if ((E.h.a(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) && (E.h.a(getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
            startLocationUpdates();
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("android.location.PROVIDERS_CHANGED");
            localIntentFilter.addAction("android.intent.action.AIRPLANE_MODE");
            getContext().registerReceiver(this.providerReceiver, localIntentFilter);

        }
        else {
            Dexter.withActivity(AppHelper.getCurrentProjectActivity()).withPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}).withListener(new PermissionCallback(1,this)).onSameThread().check();

        }
    }

    @Override
    public final void stop() {
        this.started = false;
        A0.f_2 location = A0.f_2.j(getContext());
        i8.c_2 provider = new i8.c_2((Context) location.i);
        new b8.a_2(location, provider).a.stop();
        // The receiver is registered only once permission was granted.
        try {
            // An IllegalArgumentException from unregistering a receiver that was never registered
            // is ignored, so stop() also completes after a denied or pending request.
            getContext().unregisterReceiver(this.providerReceiver);
        } catch (IllegalArgumentException notRegistered) {
        }

    }

    /**
     * Returns true only when location_mode is non-zero and airplane_mode_on is 0. Example: mode 3
     * with airplane 1 gives false, and a missing location_mode setting leaves the mode at 0, which
     * also gives false.
     */
    public final boolean getIsLocationEnabled() {
        A0.f_2 location = A0.f_2.j(getContext());
        Context locationContext = (Context) location.i;
        i8.c_2 provider = new i8.c_2(locationContext);
        new b8.a_2(location, provider);
        Context appContext = (Context) location.i;
        // Lazily create the shared location state holder
        if (H9.b_2.i == null) {
            Context applicationContext = appContext.getApplicationContext();
            H9.b_2 state = new H9.b_2();
            state.e = applicationContext;
            LocationManager locationManager = (LocationManager) applicationContext.getSystemService("location");
            H9.b_2.i = state;
        }
        H9.b_2 locationState = H9.b_2.i;
        boolean bool2 = false;
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(locationState.e.getContentResolver(), "location_mode");
        } catch (Settings.SettingNotFoundException localException) {
        }
        boolean bool1 = locationMode != 0;
        if (bool1) {
            // If reading the airplane setting throws, the method returns true on the location mode
            // alone.
            try {
                if (Settings.Global.getInt(getContext().getContentResolver(), "airplane_mode_on", 0) == 0) {
                    bool2 = true;
                }
            } catch (Exception localException) {
                localException.printStackTrace();
                return bool1;
            }
        }
        return bool2;
    }

    /**
     * For each bound, active GpsSensor, finds the first markerLabels entry whose key has id
     * locationError. It fires a MARKER event with that entry's name and an empty JSON object as
     * data. Sensors with no such entry get nothing.
     */
    public final void notifyLocationErrors() {
        Iterator it = this.bindings.keySet().iterator();
        while (it.hasNext()) {
            String proxyId = (String)it.next();
            ViewNode v = ((ViewProxyManager)this.manager).getViewProxy(proxyId);
            if ((v instanceof GpsSensor) && (((GpsSensor)v).active)) {
                GpsSensor gpsSensor = (GpsSensor)v;
                // Never filled, so the event payload is the JSON form of an empty map.
                Map map = new HashMap();
                Iterator it2 = gpsSensor.markerLabels.keySet().iterator();
                while (it2.hasNext()) {
                    Object key = it2.next();
                    // markerLabels keys are marker definition maps and its values are marker names.
                    // Only the entry whose id is locationError is used.
                    if ((key instanceof Map)) {
                        String markerName = (String)gpsSensor.markerLabels.get(key);
                        Map markerData = (Map)key;
                        if ("locationError".equals(markerData.get("id"))) {
                            ScriptBridge bridge = gpsSensor.manager;
                            ((ViewProxyManager) bridge).evaluateScript("window.core.triggerEvent('" + gpsSensor.proxyId + "', 'MARKER', ['" + markerName + "', " + JsonBridge.toJson(map, null) + "])", null);
                            // Stops after the first locationError entry, so a sensor gets at most
                            // one event per call.
                            break;

                        }
                    }
                }
            }
        }
    }

    public final void startLocationUpdates() {
        // The error is reported, yet the update request below is still made.
        if (!getIsLocationEnabled()) {
            notifyLocationErrors();

        }

        A0.f_2 location = A0.f_2.j(getContext());
        i8.c_2 provider = new i8.c_2(getContext());
        b8.a_2 control = new b8.a_2(location, provider);
        h8.a_2 params = h8.a_2.d;
        MultiCallbackAdapter listener = new MultiCallbackAdapter(3,this);
        g8.a_2 locationProvider = control.a;
        if (locationProvider == null) {
            // Thrown only when control.a is null. The exception is not caught here, so it leaves
            // start() or the permission callback.
            throw new RuntimeException("A provider must be initialized");
        }
        locationProvider.b(listener, params, false);

    }
}
