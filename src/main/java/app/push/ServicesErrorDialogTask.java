package app.push;

import app.bridge.AppHelper;

import playservices.PlayServicesUtil;

import android.app.Activity;

public final class ServicesErrorDialogTask implements Runnable {
   public final int requestCode;

   public ServicesErrorDialogTask(int requestCode) {
	   Object lock = PlayServicesUtil.lock;
	   this.requestCode = requestCode;
   }

   public void run() {
      // The activity is looked up when the task runs, not when it is created.
      Activity activity = AppHelper.getCurrentActivity();
      PlayServicesUtil.instance.getErrorDialog(activity, requestCode, 9000, null)
              .show();
   }
}
