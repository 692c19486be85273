/*
 * Receives channel and publication callbacks from the viewer SDK through one lazily created
 * instance. Finishing a channel sync records the last sent time. A back press leaves either for
 * the device home screen or for the publication list. Reloading schedules a CleanupTask on the UI
 * thread. Most of the other callbacks have empty bodies.
 */
package app.viewer3;

import session.AppSession;
import config.ConfigHolder;
import app.core2.AppHelper;
import app.media.CleanupTask;
import viewer.SdkViewer;

import android.content.Context;
import android.content.Intent;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.application.Application;

import java.util.HashMap;

public final class ViewerDelegate implements PSCViewer.PSCChannelDelegate, PSCViewer.PSCPublicationDelegate {

  public static ViewerDelegate instance;

  /**
   * Synchronized so that concurrent first calls still create just one instance.
   */
  public synchronized static ViewerDelegate getInstance() {
    if (instance == null) {
      instance = new ViewerDelegate();
    }

    return instance;
  }

  /**
   * Sync errors and starts need no handling here.
   */
  @Override public void onChannelSynchronizationError(PSCChannel channel, PSCException e) {}

  @Override public void onChannelSynchronizationFinish(PSCChannel channel) {
    AppHelper.getInstance().saveLastSentTime();
  }

  @Override public void onChannelSynchronizationStart(PSCChannel channel) {}

  @Override public void onPublicationBackPressed(PSCPublication publication) {
    SdkViewer viewer = (SdkViewer)PSCViewer.getInstance();
    PSCChannel channel = (PSCChannel)AppSession.getInstance().channel;

    // A known channel that is not Multiple sends the user to the home screen; a missing or
    // Multiple channel goes back to the publication list.
    if (channel != null && channel.getType() != PSCChannel.PSCChannelType.Multiple) {
      Application application = Application.instance;
      Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_HOME);
      // NEW_TASK is needed because the context used may be the application context rather than an
      // activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Fall back to the application context when no current context is set
      Context context = application.context;
      (context == null ? Application.instance.getApplicationContext() : context).startActivity(intent);
    }

    else {
      // The list is launched first, then the current publication is closed with false.
      PublicationsActivity.launch();
      PSCViewer.getInstance().closeCurrentPublication(false);
    }
  }

  @Override public void onPublicationDisplayed(PSCPublication publication) {
    HashMap<String, Object> parameters = new HashMap<>();
    parameters.put("id", publication.getId());
    parameters.put("name", publication.getName());
    parameters.put("source", "Android");
    parameters.put("device", publication.getCurrentProjectKey());

    ConfigHolder.getInstance();
  }

  @Override public void onPublicationReloading(PSCPublication publication) {
    // Posted through the SDK's UI thread helper, with -1 passed to the task.
    PSCHelper.THREAD().runOnUiThread(new CleanupTask(-1));
  }

  /**
   * Close, display error, download error, progress, download start and update events are all
   * ignored.
   */
  @Override public void onPublicationClosed(PSCPublication publication) {}

  @Override public void onPublicationDisplayError(PSCPublication publication, PSCException pscException) {}

  @Override public void onPublicationDownloadError(PSCPublication publication, PSCException pscException) {}

  @Override public void onPublicationDownloadFinish(PSCPublication publication) {
    HashMap<String, Object> parameters = new HashMap<>();
    parameters.put("id", publication.getId());
    parameters.put("name", publication.getName());
    parameters.put("source", "Android");
    parameters.put("device", publication.getCurrentProjectKey());

    ConfigHolder.getInstance();
  }

  @Override public void onPublicationDownloadProgress(PSCPublication publication) {}

  @Override public void onPublicationDownloadStart(PSCPublication publication) {}

  @Override public void onPublicationUpdated(PSCPublication publication) {}
}
