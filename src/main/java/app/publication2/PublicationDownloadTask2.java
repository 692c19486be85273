/*
 * Runs one publication download on the executor. It stops early when a download is already running
 * or nothing new is waiting, and reports an error for a disallowed or folderless model. Otherwise
 * it registers a download record in AnalyticsManager's fallback instance under the hash that
 * Publication queries for state and progress. A PublicationDownloadTask then continues from cached
 * metadata, fails for lack of network, or receives the metadata JSON fetched into the cache
 * directory through a MetadataCallback.
 */
package app.publication2;

import app.camera2.CameraUtils;
import app.viewer.DelegateRegistry;
import app.bridge.AppHelper;
import storage.AppContext;
import app.metadata.MetadataCallback;
import analytics.AnalyticsManager;
import header.HttpRequest;

import com.google.android.gms.internal.measurement.K1_2;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import java.util.HashMap;
import java.util.Locale;
import java.util.TreeSet;

public final class PublicationDownloadTask2 implements Runnable {
  public final Publication publication;
  public final boolean silent;
  public final PSCPublication.PSCPublicationDownloadCallback callback;

  public PublicationDownloadTask2(PSCPublication.PSCPublicationDownloadCallback pCallback, Publication pPublication, boolean pSilent) {
    this.publication = pPublication;
    this.silent = pSilent;
    this.callback = pCallback;
  }

  @Override
  public void run() {
    // Returns without calling anyone when already downloading, or when downloaded with no update
    // waiting.
    if (publication.isDownloading() || (publication.isDownloaded() && !publication.isUpdateWaitingToDownload())) {
      return;
    }

    PSCPublicationModel model = publication.getModel();
    // Captured before any state changes and passed to the listener.
    boolean isDownloaded = publication.isDownloaded();
    String strProjectId = model != null ? model.m() : null;
    HashMap<String, Object> project = model != null ? model.b() : null;
    String updatedAt = project != null ? (String)project.get("updated_at") : null;

    TreeSet fileModels = model != null ? AppContext.getInstance().getFiles(model.f(), model.e()) : null;

    // Errors below go through this listener, which holds this task and so the caller's callback
    // and silent flag.
    PublicationDownloadListener listener = new PublicationDownloadListener(this, isDownloaded, model, strProjectId, updatedAt);

    if (!silent) {
      // Event 1 is sent before the checks below, so a delegate may see it followed at once by an
      // error.
      DelegateRegistry.getInstance().notifyPublicationEvent(1, publication, null);
    }

    PSCPublicationModel publicationModel = publication.getModel();

    if (publicationModel != null ? !publicationModel.t() : true) {
      listener.onError(publication, new PSCException(PSCException.PSCExceptionType.NotAllowed));
      return;
    }

    if (model.s()) {
      listener.onError(publication, new PSCException(PSCException.PSCExceptionType.NoFolders));
      return;
    }

    String strId = app.download.Publication.computeHash(null, model.m(), model.j());

    app.download.Publication downloadPublication = AnalyticsManager.getFallbackInstance().get(strId);

    // A record under the same hash means another task is already handling this version, so this
    // one stops.
    if (downloadPublication != null) {
      return;
    }

    downloadPublication = new app.download.Publication(strId, model.m(), model.j(), true);

    // Registering before any work makes getDownloadState report this download immediately.
    AnalyticsManager.getFallbackInstance().register(downloadPublication);

    downloadPublication.listener = new PublicationDownloadBridge(this, listener);

    // From here on isDownloading returns true for this publication.
    downloadPublication.updateProgress(PSCPublication.PSCPublicationDownloadState.Preparing, 0.0F);

    PublicationDownloadTask downloadTask = new PublicationDownloadTask(this, model, fileModels, downloadPublication, strId, listener);

    String strId2 = model.m();

    long strId3 = model.j();

    // Three routes: reuse cached metadata, fail without network, or fetch the metadata.
    if (AppContext.getInstance().hasCachedMetadata(strId3, strId2)) {
      downloadTask.useCachedFiles();
    }

    else if (!AppHelper.isNetworkConnected()) {
      downloadTask.fail(
        new PSCException(PSCException.PSCExceptionType.NoInternetConnection));
    }

    else {
      final String strId4 = strId2;

      // For m() "abc" and j() 42 the file is "<cacheDir>/metadataResultabc42", one file per
      // project and version.
      String strPath = AppHelper.getApplication().getCacheDir().getAbsolutePath() + "/" + "metadataResult" + strId4 + strId3;

      String strUrl;

      // Device class 2 with a positive j() asks the data host for that version; device class 2
      // without one asks the main host; any other class also adds dp_dev=1.
      if (AppHelper.getDeviceClass() == 2 && strId3 > 0) {
        strUrl = String.format(Locale.ENGLISH, "%s/assets/get_all/%s/%s.json", CameraUtils.getDataHost(), strId4, strId3);
      }

      else if (AppHelper.getDeviceClass() == 2) {
        strUrl = String.format(Locale.ENGLISH, "%s/assets/get_all/%s.json", CameraUtils.getHost(), strId4);
      }
      
      else {
        strUrl = String.format(Locale.ENGLISH, "%s/assets/get_all/%s.json?dp_dev=1", CameraUtils.getHost(), strId4);
      }
      
      HttpRequest request = new HttpRequest(strUrl, 0);
      // 60000 ms, one minute.
      request.timeout = 60000;

      if (model.p() != null) {
        // The token header is sent only when p() is non-null.
        request.addHeader("X-PS-Token", model.p());
      }

      K1_2.A().y(request, strPath, new MetadataCallback(strId4, strId3, downloadTask));
    }
  }
}
