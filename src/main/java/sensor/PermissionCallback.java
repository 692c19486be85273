/*
 * Handles the result of a Dexter multi-permission request, with type choosing both the target's
 * class and what runs when the request finishes. Every rationale prompt continues the request
 * right away. Type 0 starts beacon ranging on a BeaconScanner, type 1 starts location or reports
 * its failure on a LocationSensor, and type 2 starts BLE scanning, a GATT server and advertising
 * on a BleDetectorView. Any other type posts a TaskRunnable with the report to the main thread.
 * target is cast without a check, so it must match the type.
 */
package sensor;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.os.ParcelUuid;
import android.os.RemoteException;

import app.bridge.AppExecutors;
import app.task.TaskRunnable;

import ble.detector.AdvertiseCallback;
import ble.detector.BleDetectorView;
import ble.detector.GattServerCallback;
import ble.detector.LeScanResultCallback;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class PermissionCallback implements MultiplePermissionsListener {
    public final int type;
    /**
     * Cast to the class the type requires, so a mismatch throws ClassCastException in
     * onPermissionsChecked.
     */
    public final Object target;

    public PermissionCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List list, PermissionToken permissionToken) {
        switch (this.type) {
            case 0:
                permissionToken.continuePermissionRequest();
                return;
            case 1:
                permissionToken.continuePermissionRequest();
                return;
            case 2:
                permissionToken.continuePermissionRequest();
                return;
            default:
                permissionToken.continuePermissionRequest();
                return;
        }
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        switch (this.type) {
            case 0:
                // When any permission is denied, nothing happens and ranging never starts.
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    BeaconScanner beaconScanner = (BeaconScanner) this.target;
                    try {
                        beaconScanner.beaconManager.i(beaconScanner.rangeNotifier);
                        beaconScanner.beaconManager.h(beaconScanner.rangeListener);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 1: {
                boolean granted = multiplePermissionsReport.areAllPermissionsGranted();
                LocationSensor locationSensor = (LocationSensor) this.target;
                // Same steps as the granted branch of LocationSensor.start(). On denial, the bound
                // GPS proxies get the locationError marker instead.
                if (granted) {
                    locationSensor.startLocationUpdates();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.location.PROVIDERS_CHANGED");
                    filter.addAction("android.intent.action.AIRPLANE_MODE");
                    locationSensor.getContext().registerReceiver(locationSensor.providerReceiver, filter);
                } else {
                    locationSensor.notifyLocationErrors();
                }
                return;
            }
            case 2:
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    BleDetectorView detector = (BleDetectorView) this.target;
                    // A new scan callback is made on each grant and stored on the detector before
                    // scanning.
                    detector.scanCallback = new LeScanResultCallback(0, detector);
                    ScanSettings settings = new ScanSettings.Builder().setScanMode(2).build();
                    ArrayList<ScanFilter> filters;
                    // Without serviceUuids the filter list stays null, and startScan then reports
                    // devices without filtering.
                    if (detector.serviceUuids != null) {
                        filters = new ArrayList<>();
                        for (ParcelUuid uuid : (ArrayList<ParcelUuid>) detector.serviceUuids) {
                            filters.add(new ScanFilter.Builder().setServiceUuid(uuid).build());
                        }
                    } else {
                        filters = null;
                    }
                    detector.leScanner.startScan(filters, settings, detector.scanCallback);
                    // Open a GATT server exposing the configured services and characteristics
                    if (detector.gattServer == null && detector.serviceUuids != null) {
                        BluetoothManager bluetoothManager = detector.bluetoothManager;
                        Context context = detector.getContext();
                        if (detector.gattServerCallback == null) {
                            detector.gattServerCallback = new GattServerCallback(detector);
                        }
                        detector.gattServer = bluetoothManager.openGattServer(context, detector.gattServerCallback);
                        for (ParcelUuid uuid : (ArrayList<ParcelUuid>) detector.serviceUuids) {
                            BluetoothGattService service = new BluetoothGattService(UUID.fromString(uuid.toString()), 0);
                            ArrayList characteristicUuids = (ArrayList) detector.serviceCharacteristics.get(uuid);
                            if (characteristicUuids != null) {
                                for (UUID characteristicUuid : (ArrayList<UUID>) characteristicUuids) {
                                    service.addCharacteristic(new BluetoothGattCharacteristic(characteristicUuid, 20, 17));
                                }
                                detector.gattServer.addService(service);
                            }
                        }
                    }
                    // Advertising runs only with configured service UUIDs. Each UUID is listed in
                    // the advertisement, and device name and TX power are left out.
                    if (detector.serviceUuids != null) {
                        detector.advertiseCallback = new AdvertiseCallback();
                        AdvertiseSettings advertiseSettings = new AdvertiseSettings.Builder().setAdvertiseMode(2)
                                .setConnectable(true).setTimeout(0).setTxPowerLevel(2).build();
                        AdvertiseData.Builder builder = new AdvertiseData.Builder();
                        builder.setIncludeTxPowerLevel(false).setIncludeDeviceName(false);
                        for (ParcelUuid uuid : (ArrayList<ParcelUuid>) detector.serviceUuids) {
                            builder.addServiceUuid(uuid);
                        }
                        detector.leAdvertiser.startAdvertising(advertiseSettings, builder.build(), detector.advertiseCallback);
                    }
                    // Called only after scanning has started and, when UUIDs are set, after the
                    // server and advertising have started.
                    detector.onScanStarted();
                }
                return;
            default:
                // Unknown types pass this instance and the report to a TaskRunnable on the main
                // thread.
                AppExecutors.runOnMainThread(new TaskRunnable(this, 3, multiplePermissionsReport));
                return;
        }
    }
}
