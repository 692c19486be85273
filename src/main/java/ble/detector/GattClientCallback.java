/*
 * Handles the central role's per-connection events: a connection triggers service discovery,
 * discovery queues CCCD writes for the notifying characteristics of interest, each finished write
 * advances the detector's write queue, and notified or read values go to the detector. Shared
 * lists and connection maps are touched under detector.lock.
 */
package ble.detector;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.UUID;

/**
 * GATT client side of a connection opened by LeScanResultCallback: subscribes to the configured
 * characteristics, feeds their values to the detector and drains its write queue.
 */
public final class GattClientCallback extends BluetoothGattCallback {
    public final BleDetectorView detector;

    public GattClientCallback(BleDetectorView detector) {
        this.detector = detector;
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // 2 is STATE_CONNECTED and 0 STATE_DISCONNECTED.
        if (newState == 2) {
            BleDetectorView.onDevicePaired(detector, gatt.getDevice());
            // Service discovery must finish before any characteristic can be subscribed; its
            // result arrives in onServicesDiscovered.
            gatt.discoverServices();
        } else if (newState == 0) {
            synchronized (detector.lock) {
                detector.gattConnections.remove(gatt.getDevice());
            }
            BleDetectorView.onDeviceUnpaired(detector, gatt.getDevice());
            // Closing releases the client once the device is dropped from gattConnections, so a
            // later scan result can connect it afresh.
            gatt.close();
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }
        synchronized (detector.lock) {
            // Taken before queuing: if a write is in flight or entries already wait, the write
            // callbacks are draining the queue, so only an idle queue is started here.
            boolean startProcessing = detector.pendingDescriptorWrites.isEmpty() && detector.pendingCharacteristicWrites.isEmpty() && !detector.writeInProgress;
            for (BluetoothGattService service : gatt.getServices()) {
                // Null when the service is not configured; then only its battery level
                // characteristic can be queued.
                ArrayList<UUID> wanted = detector.serviceCharacteristics.get(new ParcelUuid(service.getUuid()));
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    // Notifying characteristics of the configured services are subscribed through their CCCD.
                    boolean notifies = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
                    boolean battery = characteristic.getUuid().equals(BleDetectorView.batteryLevelUuid);
                    if (notifies && (battery || (wanted != null && wanted.contains(characteristic.getUuid())))) {
                        detector.pendingDescriptorWrites.add(characteristic);
                    }
                }
            }
            if (startProcessing) {
                detector.processWriteQueue(gatt);
            }
        }
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        BleDetectorView.handleCharacteristicValue(detector, characteristic, true);
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Failed reads are dropped; only a successful read's value reaches the detector.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BleDetectorView.handleCharacteristicValue(detector, characteristic, true);
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Called whatever the status, so each finished write, failed or not, lets the next queued
        // one go.
        detector.processWriteQueue(gatt);
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        detector.processWriteQueue(gatt);
    }
}
