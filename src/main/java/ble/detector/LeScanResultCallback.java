package ble.detector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import logging.Logger2;

import java.util.List;

/**
 * Scan results of the BLE detector's central role: each device found is connected once as a GATT client
 * (kind 0). The connection is kept in the detector's gattConnections.
 */
public final class LeScanResultCallback extends ScanCallback {
    public final int kind;
    public final BleDetectorView detector;

    public LeScanResultCallback(int kind, BleDetectorView detector) {
        this.kind = kind;
        this.detector = detector;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        if (device == null) {
            return;
        }
        synchronized (detector.lock) {
            if (detector.gattConnections.containsKey(device)) {
                return;
            }
            Logger2.d("PSCBLEDetectorView", "Connecting to device: " + device);
            // The entry is reserved before connecting, so a repeated result does not connect twice.
            detector.gattConnections.put(device, null);
        }
        BluetoothGatt gatt = device.connectGatt(detector.getContext(), false, new GattClientCallback(detector));
        synchronized (detector.lock) {
            detector.gattConnections.put(device, gatt);
        }
    }

    @Override
    public final void onBatchScanResults(List<ScanResult> results) {
        for (ScanResult result : results) {
            onScanResult(1, result);
        }
    }

    @Override
    public final void onScanFailed(int errorCode) {
        Logger2.warn("PSCBLEDetectorView", "Scan failed: " + errorCode);
    }
}
