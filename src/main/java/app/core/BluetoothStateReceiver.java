package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.media.RestrictionsWidget;

import ble.detector.BleDetectorView;

import sensor.LocationSensor;
import sensor.NetworkDetector;

/**
 * Broadcast receiver whose kind selects the target: 0 a NetworkDetector (connectivity changes), 1 a
 * RestrictionsWidget (managed configuration changes), 2 a LocationSensor (location provider or airplane
 * mode changes) and 3 a BleDetectorView (Bluetooth adapter state changes).
 */
public final class BluetoothStateReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public BluetoothStateReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                ((NetworkDetector) this.target).notifyConnectivity();
                return;
            case 1:
                ((RestrictionsWidget) this.target).pushEmmParams();
                return;
            case 2: {
                LocationSensor locationSensor = (LocationSensor) this.target;
                // Location turned off (or airplane mode on) sends the bound views their locationError
                // marker; updates resume by themselves once the provider is back.
                if (locationSensor.started && !locationSensor.getIsLocationEnabled()) {
                    locationSensor.notifyLocationErrors();
                }
                return;
            }
            default: {
                BleDetectorView detector = (BleDetectorView) this.target;
                detector.notifyAdapterState();
                // 12 is STATE_ON: a detection that waited for the adapter starts now.
                if (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1) == 12 && detector.started) {
                    detector.startDetection();
                }
                return;
            }
        }
    }
}
