/*
 * Runnable that shows, on whichever activity is current when it runs, the error dialog
 * Availability builds for the stored code, passing 9000 alongside it.
 */
package app.push;

import app.bridge.AppHelper;

import playservices.Availability;

import android.app.Activity;

public final class ServicesErrorDialogTask implements Runnable {
   public final int requestCode;

   public ServicesErrorDialogTask(int requestCode) {
	   Object lock = Availability.lock;
	   this.requestCode = requestCode;
   }

   public void run() {
      Activity activity = AppHelper.getCurrentActivity();
      Availability.INSTANCE.getErrorDialog(activity, requestCode, 9000, null)
              .show();
   }
}
