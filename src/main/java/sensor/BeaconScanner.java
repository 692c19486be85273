/*
 * Ranges Bluetooth beacons through a BeaconManager and turns matches into events on bound
 * RangeSensor proxies. start() obtains the manager once and registers one beacon layout. It then
 * calls beaconManager.c(this) and requests permissions only when the bound check passes.
 * PermissionCallback type 0 then passes rangeNotifier and rangeListener to the manager. Ranging
 * results arrive in onBeaconsRanged, which matches each beacon's two identifiers against a
 * sensor's markerLabel and unit and acts on the numeric codes bound to that sensor. stop() calls
 * beaconManager.j and k with the same region and consumer.
 */
package sensor;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

import app.bridge.AppHelper;

import beacon.Beacon;
import beacon.BeaconId;
import beacon.BeaconListener;
import beacon.BeaconManager;
import beacon.BeaconParserSpec;
import beacon.Region;
import app.media.SortComparator;
import app.render.ViewNode;
import app.sensor.RangeSensor;

import com.karumi.dexter.Dexter;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BeaconScanner extends SensorListenerBase implements C9.d_2, BeaconListener {
    public BeaconManager beaconManager;
    /**
     * Starts as this instance. PermissionCallback passes it to beaconManager.h once all
     * permissions are granted.
     */
    public BeaconListener rangeListener;
    /**
     * One Region object is shared by the permission path and stop(), so the object given to
     * beaconManager.i is the one later given to beaconManager.j.
     */
    public final Region rangeNotifier;

    public BeaconScanner(Context paramContext) {
        super(paramContext);
        this.beaconManager = null;
        this.rangeNotifier = new Region();
        this.rangeListener = this;
    }

    @Override
    public final void start() {
        this.started = true;
        // The parser is added only when the manager is first obtained, so repeated start() calls
        // do not add duplicate layouts to its parser list.
        if (this.beaconManager == null) {
            H9.a_2 parsers = (this.beaconManager = BeaconManager.getInstanceForApplication(getContext())).g;
            BeaconParserSpec parser = new BeaconParserSpec();
            // The two i: fields give the identifiers read as indexes 0 and 1 in onBeaconsRanged.
            // The s: value feaa is 65194 in decimal, the typeCode that method accepts.
            parser.h("s:0-1=feaa,m:2-2=00,p:3-3:-41,i:4-13,i:14-19");
            parsers.add(parser);
        }
        if (this.beaconManager != null) {
            this.beaconManager.c(this);
            BeaconManager beaconManager = this.beaconManager;
            boolean bound = true;
            // Only request permissions once this consumer is bound to a running service
            synchronized (beaconManager.b) {
                // bound stays true only when beaconManager.b has an entry for this and either k is
                // set or c is non-null. Otherwise start() ends without requesting permissions.
                if (beaconManager.b.get(this) == null || !beaconManager.k && beaconManager.c == null) {
                    bound = false;
                }
            }
            if (bound) {
                requestPermissionsAndScan();
            }
        }
    }

    @Override
    public final void stop() {
        this.started = false;
        if (this.beaconManager != null) {
            try {
                // A RemoteException from either call is only logged, and if the first call throws,
                // the second is skipped. started has already been cleared by then.
                this.beaconManager.j(this.rangeNotifier);
                this.beaconManager.k(this);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void requestPermissionsAndScan() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("android.permission.ACCESS_FINE_LOCATION");
        arrayList.add("android.permission.ACCESS_COARSE_LOCATION");
        arrayList.add("android.permission.BLUETOOTH_ADMIN");
        arrayList.add("android.permission.BLUETOOTH");
        // BLUETOOTH_SCAN exists from API level 31, so it is requested only there. The four
        // location and Bluetooth permissions above are requested on every version.
        if (Build.VERSION.SDK_INT >= 31) {
            arrayList.add("android.permission.BLUETOOTH_SCAN");
        }
        // The outcome goes to PermissionCallback type 0, which starts ranging only when every
        // listed permission is granted.
        Dexter.withActivity(AppHelper.getCurrentProjectActivity()).withPermissions(arrayList).withListener(new PermissionCallback(0, this)).onSameThread().check();
    }

    @Override
    public final void onBeaconsRanged(Collection collection) {
        // Sorts the collection in place with SortComparator(11), so it must be a List. The
        // resulting order decides which beacon can win the closest event below.
        Collections.sort((List) collection, new SortComparator(11));
        // Shared across all beacons of one call, so DEVICE_BEACON_CLOSEST is sent at most once per
        // ranging result, for the first matching beacon in sorted order.
        boolean nearestFound = false;
        for (Beacon beacon : (Collection<Beacon>) collection) {
            if (beacon.typeCode == 65194 && (beacon.extra == 0)) {
                BeaconId deviceName = (BeaconId) beacon.identifiers.get(0);
                BeaconId markerPosition = (BeaconId) beacon.identifiers.get(1);
                Iterator<String> it = this.bindings.keySet().iterator();
                while (it.hasNext()) {
                    String propertyName = it.next();
                    ViewNode viewProxy = ((ViewProxyManager) this.manager).getViewProxy(propertyName);
                    if ((viewProxy != null) && ((viewProxy instanceof RangeSensor))) {
                        if ((viewProxy.isActive())) {
                            RangeSensor rangeSensor = (RangeSensor) viewProxy;
                            try {
                                // markerLabel and unit get a 0x prefix before BeaconId.c and are
                                // compared with identifiers 0 and 1. A sensor missing either value
                                // never matches.
                                if (rangeSensor.markerLabel != null && rangeSensor.unit != null && BeaconId.c("0x" + rangeSensor.markerLabel).a(deviceName) == 0 && BeaconId.c("0x" + rangeSensor.unit).a(markerPosition) == 0) {
                                    // Each bindings value is a list of numeric codes for that
                                    // proxy. Code 144 asks for the closest event and 263 for a
                                    // distance update, and one sensor may carry both.
                                    Iterator<Number> enumIterator = ((ArrayList<Number>) this.bindings.get(propertyName)).iterator();
                                    while (enumIterator.hasNext()) {
                                        Number deviceEnum = enumIterator.next();
                                        if (!nearestFound && deviceEnum.intValue() == 144) {
                                            beacon.getDistance();
                                            // An enabled sensor gets no event and leaves
                                            // nearestFound false, so a later beacon can still
                                            // claim the closest event.
                                            if (rangeSensor.enabled) {
                                                nearestFound = false;
                                            } else {
                                                ScriptBridge bridge = rangeSensor.manager;
                                                ((ViewProxyManager) bridge).evaluateScript("window.core.triggerEvent('" + rangeSensor.proxyId + "', 'DEVICE_BEACON_CLOSEST')", null);
                                                nearestFound = true;
                                            }
                                        } else if (deviceEnum.intValue() == 263) {
                                            // Runs for every matching beacon and every 263 entry,
                                            // whatever nearestFound holds.
                                            rangeSensor.updateMarker(beacon.getDistance());
                                        }
                                    }
                                }
                            } catch (IllegalArgumentException illegalArgumentException) {
                                // An IllegalArgumentException thrown while matching is logged. It
                                // ends handling of this sensor for this beacon only.
                                illegalArgumentException.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
