package ble.detector;

import android.bluetooth.le.AdvertiseSettings;

import logging.Logger2;

/**
 * Advertising result of the BLE detector's peripheral role; the outcome is only logged.
 */
public final class AdvertiseCallback extends android.bluetooth.le.AdvertiseCallback {
    @Override
    public final void onStartSuccess(AdvertiseSettings settingsInEffect) {
        Logger2.d("PSCBLEDetectorView", "Advertising started");
    }

    @Override
    public final void onStartFailure(int errorCode) {
        Logger2.warn("PSCBLEDetectorView", "Advertising failed: " + errorCode);
    }
}
