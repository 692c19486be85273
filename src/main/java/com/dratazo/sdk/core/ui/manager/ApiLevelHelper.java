/*
 * Static one-line wrappers around framework members that exist only from API level 26 on. They
 * cover BitmapFactory.Options color space fields, registerReceiver with flags,
 * Configuration.colorMode and StrictMode unbuffered I/O detection. Callers must check the SDK
 * level before calling any of them, or the call fails on older devices.
 */
package com.dratazo.sdk.core.ui.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.StrictMode;

import android.content.BroadcastReceiver;

public abstract class ApiLevelHelper {


    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        // Null restores the default, which lets the decoder choose the color space.
        options.inPreferredColorSpace = null;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        // Clears a decode output, so a reused Options object does not report an earlier image's
        // color space.
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        // Same reset for the decoded bitmap config reported by a previous decode.
        options.outConfig = null;
    }

    public static void registerReceiverWithFlags(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        // The flags are passed straight through to the framework overload that accepts them.
        context.registerReceiver(broadcastReceiver, intentFilter, flags);
    }

    public static void setColorMode(Configuration configuration, int configurationColorMode) {
        configuration.colorMode = configurationColorMode;
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder threadPolicyBuilder) {
        // Returns the builder's result unused; the builder itself records the detection.
        threadPolicyBuilder.detectUnbufferedIo();
    }
}
