/*
 * When the publication cache finishes, schedules a TaskRunner built with code 28 and this callback
 * on the settings activity's UI thread; the completed publication passed in is not handed on.
 */
package app.settings;

import app.tasks.TaskRunner;

import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.activity.settings.PublicationSettingsActivity;

public final class PublicationCacheCallback extends PSCPublication.PSCPublicationCacheCallback {
   public final PublicationSettingsActivity activity;

   public PublicationCacheCallback(PublicationSettingsActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onComplete(PSCPublication publication) {
      TaskRunner task = new TaskRunner(28, this);
      activity.runOnUiThread(task);
   }
}
