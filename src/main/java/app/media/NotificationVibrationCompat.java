/*
 * Collects static wrappers for Android 8.0+ notification channel and vibration APIs, plus
 * Canvas.clipOutRect and text justification. Two channels use fixed ids: one for Firebase Cloud
 * Messaging fallback notifications and one for Google Play services availability. Importance 3 is
 * IMPORTANCE_DEFAULT and 4 is IMPORTANCE_HIGH.
 */
package app.media;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.VibrationEffect;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class NotificationVibrationCompat {

  public static NotificationChannel getFallbackChannel(NotificationManager manager) {
    return manager.getNotificationChannel("fcm_fallback_notification_channel");
  }

  public static NotificationChannel createFallbackChannel(String name) {
    return new NotificationChannel("fcm_fallback_notification_channel", name, 3);
  }

  public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
    return manager.getNotificationChannel("com.google.android.gms.availability");
  }

  public static NotificationChannel createAvailabilityChannel(String name) {
    return new NotificationChannel("com.google.android.gms.availability", name, 4);
  }

  public static NotificationChannel createChannel(String id, String name) {
    return new NotificationChannel(id, name, 3);
  }

  public static VibrationEffect createOneShotVibration(long duration) {
    // Amplitude -1 is VibrationEffect.DEFAULT_AMPLITUDE.
    return VibrationEffect.createOneShot(duration, -1);
  }

  public static VibrationEffect createWaveformVibration(long[] timings) {
    // Repeat index -1 plays the waveform once without repeating.
    return VibrationEffect.createWaveform(timings, -1);
  }

  public static void clipOutRect(Canvas canvas, RectF rect) {
    canvas.clipOutRect(rect);
  }

  public static void enableJustification(AppCompatTextView view) {
    // Mode 1 is JUSTIFICATION_MODE_INTER_WORD.
    view.setJustificationMode(1);
  }
}
