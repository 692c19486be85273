/*
 * Runs from SettingsLoadTask on a background thread. It takes the current user and calls remove on
 * the activity's publication, then posts a DispatchTask holding the user and that user's
 * publications to the UI thread after a 1000 ms delay.
 */
package app.settings;

import dispatch.DispatchTask;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;

public final class PublicationRefreshTask implements Runnable {
   public final SettingsLoadTask settingsTask;

   public PublicationRefreshTask(SettingsLoadTask settingsTask) {
      this.settingsTask = settingsTask;
   }

   @Override
   public final void run() {
      PSCUser user = PSCViewer.getInstance().getCurrentUser();
      settingsTask.activity.publication.remove();
      DispatchTask task = new DispatchTask(user, user.getPublications(), 27, false);
      PSCHelper.THREAD().runOnUiThread(task, 1000L);
   }
}
