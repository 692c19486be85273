/*
 * Answers the peripheral role's GATT requests: connections are tracked in
 * detector.connectedDevices under detector.lock, written values are stored on the characteristic
 * and passed to the detector, reads are served from the stored value, and each sent notification
 * lets the detector send the next queued one.
 */
package ble.detector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import java.util.Arrays;

/**
 * GATT server side of the BLE detector (peripheral role): tracks connected peers, hands written values
 * to the detector and drains its notification queue.
 */
public final class GattServerCallback extends BluetoothGattServerCallback {
    public final BleDetectorView detector;

    public GattServerCallback(BleDetectorView detector) {
        this.detector = detector;
    }

    @Override
    public final void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        // 2 is STATE_CONNECTED and 0 STATE_DISCONNECTED.
        if (newState == 2) {
            synchronized (detector.lock) {
                // Added before the pairing is reported, so the device is already listed when the
                // detector handles it.
                detector.connectedDevices.add(device);
            }
            BleDetectorView.onDevicePaired(detector, device);
        } else if (newState == 0) {
            synchronized (detector.lock) {
                detector.connectedDevices.remove(device);
            }
            BleDetectorView.onDeviceUnpaired(detector, device);
        }
    }

    @Override
    public final void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        // The whole written value replaces the characteristic's, and the response echoes it with
        // the request's offset.
        characteristic.setValue(value);
        BluetoothGattServer server = detector.gattServer;
        if (responseNeeded && server != null) {
            server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
        // The value is forwarded after the response, so the peer is acknowledged first.
        BleDetectorView.handleCharacteristicValue(detector, characteristic, true);
    }

    @Override
    public final void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        BluetoothGattServer server = detector.gattServer;
        if (server != null) {
            byte[] value = characteristic.getValue();
            // An offset past the end is refused; an offset equal to the length yields an empty
            // array.
            if (value != null && offset > value.length) {
                server.sendResponse(device, requestId, BluetoothGatt.GATT_INVALID_OFFSET, offset, null);
                return;
            }
            if (value != null && offset > 0) {
                // E.g. a 5-byte value read at offset 2 returns bytes 2 to 4.
                value = Arrays.copyOfRange(value, offset, value.length);
            }
            // A characteristic with no value yet is answered with success and a null value.
            server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
    }

    @Override
    public final void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        // Any descriptor write, such as a peer enabling notifications, is stored and acknowledged
        // when asked.
        descriptor.setValue(value);
        BluetoothGattServer server = detector.gattServer;
        if (responseNeeded && server != null) {
            server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
    }

    @Override
    public final void onNotificationSent(BluetoothDevice device, int status) {
        detector.processNotifyQueue();
    }
}
