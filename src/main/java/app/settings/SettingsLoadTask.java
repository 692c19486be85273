/*
 * Starts a PublicationRefreshTask on a background thread only while the activity's publication is
 * non-null; the refresh task reaches the activity through this task's field.
 */
package app.settings;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.settings.PublicationSettingsActivity;

public final class SettingsLoadTask implements Runnable {
   public final PublicationSettingsActivity activity;

   public SettingsLoadTask(PublicationSettingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if (activity.publication != null) {
         PSCHelper.THREAD().runOnBackgroundThread(new PublicationRefreshTask(this));
      }
   }
}
