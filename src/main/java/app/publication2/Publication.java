/*
 * Wraps an SDK publication model and answers the SDK's publication queries by delegating to that
 * model, which is fetched once from PublicationManager and then cached. Download status comes from
 * a record kept in AnalyticsManager's fallback instance, keyed by a hash of the model's m() and
 * j(). State, progress and cancel all look up the same key that PublicationDownloadTask2
 * registers. A manual startDownload on a stale, undownloaded or outdated model first queues
 * PublicationSyncTask with a DownloadSyncCallback, guarded by the scheduled flag; otherwise
 * PublicationDownloadTask2 runs directly.
 */
package app.publication2;

import app.camera2.CameraUtils;
import app.viewer.DelegateRegistry;
import app.bridge.AppExecutors;
import app.bridge.AppHelper;
import storage.AppContext;
import app.wrapper.TaggedHolder;
import header.PublicationManager;
import analytics.AnalyticsManager;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.core.users.PSCUserModel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public final class Publication extends PSCPublication {

  /**
   * Filled by getPlaceholderIds on first use; it is public and static, so every instance shares
   * this one list.
   */
  public static ArrayList<Integer> placeholderIds;

  /**
   * Builds the list only on the first call. The order matters because getPlaceHolder indexes into
   * it by a checksum of the id, so reordering or adding entries changes the drawable of every
   * existing publication.
   */
  public static ArrayList<Integer> getPlaceholderIds() {
    if (placeholderIds == null) {
      placeholderIds = new ArrayList<Integer>();
      placeholderIds.add(2131165499);
      placeholderIds.add(2131165500);
      placeholderIds.add(2131165502);
      placeholderIds.add(2131165503);
      placeholderIds.add(2131165501);
      placeholderIds.add(2131165504);
      placeholderIds.add(2131165497);
      placeholderIds.add(2131165505);
      placeholderIds.add(2131165498);
    }

    return placeholderIds;
  }

  /**
   * Cached result of getIconUri; iconKey records which g() value built it.
   */
  public Uri iconUri;

  public String iconKey;

  /**
   * Set when a sync is queued so a repeated manual request does not queue another; nothing in this
   * class clears it.
   */
  public boolean scheduled;

  /**
   * Filled by the first getModel call that finds a model and not refreshed here afterwards.
   */
  public PSCPublicationModel model;

  /**
   * Checks run in this order: a missing model or a false t() sends NotAllowed to the callback and
   * stops. A manual request may then divert to a sync. Only after that is the direct download task
   * queued. Automatic requests skip the staleness test entirely.
   */
  public void startDownload(PSCPublicationDownloadCallback callback, boolean silent, boolean automatic) {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null ? !publicationModel.t() : true) {
      if (callback != null) {
        callback.onError(this, new PSCException(PSCException.PSCExceptionType.NotAllowed));
      }

      return;
    }

    if (!automatic) {
      PSCPublicationModel model = getModel();

      boolean isUpdateWaiting = false;

      PSCPublicationModel localPublicationModel = getModel();
      boolean isRestricted = !(localPublicationModel != null ? localPublicationModel.t() : false);

      // With the clock at 10000 s and i() at 9600 s, the gap of 400 exceeds 300, so the sync path
      // is taken even for a finished download.
      if (!isRestricted && (model != null)) {
        // Sync when the model is older than five minutes, not downloaded yet, or has an update waiting
        isUpdateWaiting = (System.currentTimeMillis() / 1000L) - model.i() > 300 ||
                          (getDownloadState() == PSCPublication.PSCPublicationDownloadState.None ||
                           this.isUpdateWaitingToDownload());
      }

      if (isRestricted || isUpdateWaiting) {
        // Carries the caller's callback and silent flag so the sync can hand them on when it
        // finishes.
        DownloadSyncCallback callbackWrapper = new DownloadSyncCallback(callback, this, silent);

        // Make sure the same sync isn't scheduled twice or while downloading
        if (!this.scheduled && !this.isDownloading()) {
          this.scheduled = true;
          AppExecutors.execute(new PublicationSyncTask(this, callbackWrapper));
        }

        // Returns even when nothing was queued, so a request made while a sync is pending or a
        // download is running is dropped without any callback.
        return;
      }
    }

    // Reached for automatic requests, and for manual ones whose model is fresh, downloaded and has
    // no update waiting.
    AppExecutors.execute(new PublicationDownloadTask2(callback, this, silent));
  }

  public PSCPublicationModel getModel() {
    if (model == null) {
      model = PublicationManager.getInstance().getModelFor(this);
    }

    return model;
  }

  @Override
  public void cancelDownload() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      // Same key that getDownloadState and PublicationDownloadTask2 use; when no record is
      // registered, the cancel does nothing.
      String strID = app.download.Publication.computeHash(null, publicationModel.m(), publicationModel.j());

      app.download.Publication publication = AnalyticsManager.getFallbackInstance().get(strID);

      if (publication != null) {
        publication.cancel();
      }
    }
  }

  @Override
  public void cleanCache(final PSCPublicationCacheCallback callback) {
    // Runs on the shared executor, with this instance passed as both of the first two arguments.
    AppExecutors.execute(new CacheAndNotifyTask(this, this, callback));
  }

  @Override
  public void download() {
    startDownload(null, false, false);
  }

  @Override
  public HashMap<String, Object> getCurrentProject() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      return publicationModel.b();
    }

    return null;
  }

  @Override
  public String getCurrentProjectKey() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      return publicationModel.c();
    }

    // Fallback key when no model is available.
    return "tablet";
  }

  @Override
  public PSCPublication.PSCPublicationDownloadState getDownloadState() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      String strID = app.download.Publication.computeHash(null, publicationModel.m(), publicationModel.j());

      app.download.Publication publication = AnalyticsManager.getFallbackInstance().get(strID);

      if (publication != null) {
        return publication.downloadState;
      }

      if (publicationModel.r()) {
        return PSCPublication.PSCPublicationDownloadState.Finished;
      }
    }

    return PSCPublication.PSCPublicationDownloadState.None;
  }

  @Override
  public float getDownloadingProgress() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      String strID = app.download.Publication.computeHash(null, publicationModel.m(), publicationModel.j());

      app.download.Publication publication = AnalyticsManager.getFallbackInstance().get(strID);

      if (publication != null) {
        return publication.progress;
      }
    }

    // Zero when there is no model or no registered record.
    return 0.0F;
  }

  @Override
  public Uri getIconUri() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      String iconKey = publicationModel.g();

      // Rebuilds the URI only when none exists yet or g() has changed. When g() returns null, the
      // previously built URI is returned, which may itself be null.
      if (iconKey != null && (iconUri == null || !iconKey.equals(this.iconKey))) {
        this.iconKey = iconKey;

        iconUri = Uri.parse(CameraUtils.getDataHost() + "/resource/" + iconKey + "-2x_fill_200_200");
      }
    }

    return iconUri;
  }

  @Override
  public String getId() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      return publicationModel.h();
    }

    return null;
  }

  @Override
  public String getName() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      return publicationModel.l();
    }

    return null;
  }

  @Override
  public Drawable getPlaceHolder() {
    PSCPublicationModel publicationModel = getModel();

    // Index 0 is used when there is no model or no id.
    int mod = 0;

    if (publicationModel != null) {
      String strId = publicationModel.h();

      if (strId != null) {
        // Sums the char codes of the last four characters. For an id ending "abcd", 97+98+99+100 =
        // 394, and 394 % 9 = 7, so the eighth of the nine ids added above is used.
        String sub = strId.substring(strId.length() - 4);

        int sum = 0;

        for (int i = 0; i < sub.length(); i++) {
          sum += (sub.charAt(i));
        }

        mod = sum % getPlaceholderIds().size();
      }
    }

    return AppHelper.getDrawable(getPlaceholderIds().get(mod), false);
  }

  @Override
  public HashMap<String, Long> getProjects() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      return publicationModel.n();
    }

    return null;
  }

  @Override
  public long getUpdatedDate() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      return publicationModel.j();
    }

    return 0;
  }

  @Override
  public boolean isDebug() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      return publicationModel.o();
    }

    return false;
  }

  @Override
  public boolean isDisplaying() {
    // Compared through isEqual, so a different object with the same h() still counts as
    // displaying.
    PSCPublication displayingPublication = (PSCPublication)PublicationManager.getInstance().currentPublication;

    return displayingPublication != null && displayingPublication.isEqual(this);
  }

  @Override
  public boolean isDownloaded() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      return publicationModel.r();
    }

    return false;
  }

  @Override
  public boolean isDownloading() {
    PSCPublicationDownloadState state = getDownloadState();

    // Any intermediate state, such as Preparing, counts as downloading.
    return state != PSCPublicationDownloadState.None &&
           state != PSCPublicationDownloadState.Finished;
  }

  @Override
  public boolean isEqual(PSCPublication publication) {
    if (publication == null) {
      return false;
    }

    PSCPublicationModel publicationModel = getModel();
    // The other publication's model is resolved through the manager, not through its own cache, so
    // any PSCPublication can be compared.
    PSCPublicationModel manager = PublicationManager.getInstance().getModelFor(publication);

    return (publicationModel != null && manager != null) && publicationModel.h().equals(manager.h());
  }

  @Override
  public boolean isMy() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      // With no current user, isMy returns false.
      PSCUserModel instance = (PSCUserModel) TaggedHolder.getUserInstance().value;

      if (instance != null) {
        String id = instance.getId();
        String ownerId = publicationModel.q();

        return id != null && id.equals(ownerId);
      }
    }

    return false;
  }

  @Override
  public boolean isUpdateWaitingToDisplay() {
    // Only the publication currently on screen can have an update waiting to display.
    if (isDisplaying()) {
      PSCPublicationModel publicationModel = getModel();

      if (publicationModel != null) {
        if (publicationModel.r()) {
          String id = publicationModel.e();
          String s = PublicationManager.getInstance().currentPublicationId;

          // True when e() is set and differs from the manager's currentPublicationId; otherwise
          // true only when f() exceeds currentVersion.
          return id != null && !id.equals(s)            ? true :
                 publicationModel.f() > PublicationManager.getInstance().currentVersion;
        }

        return false;
      }
    }

    return false;
  }

  @Override
  public boolean isUpdateWaitingToDownload() {
    PSCPublicationModel publicationModel = getModel();

    if (publicationModel != null) {
      if (publicationModel.r()) {
        String projectId = publicationModel.m();
        String model = publicationModel.e();

        // A non-null e() that differs from m() counts as waiting without comparing dates.
        if (model != null && !projectId.equals(model)) {
          return true;
        }

        long updatedDate = publicationModel.j();
        // TreeMap keeps its keys sorted, so lastKey is the highest stored version. With no
        // versions the comparison is against 0, so any positive j() counts as waiting.
        TreeMap versions = AppContext.getInstance().getVersions(publicationModel.m(), false);

        return updatedDate > (versions != null ? ((Long)versions.lastKey()).longValue() : 0L);
      }

      return false;
    }

    return false;
  }

  @Override
  public PSCException remove() {
    // Only publications that are neither the user's own nor debug can be removed, and the removal
    // is persisted at once; all others get NotAllowed.
    if (!this.isMy() && !this.isDebug()) {
      app.publication2.Publication publication = (app.publication2.Publication)this;
      PublicationManager.getInstance().removePublication(publication);
      PublicationManager.getInstance().persist();

      return null;
    }

    return new PSCException(PSCException.PSCExceptionType.NotAllowed);
  }

  @Override
  public void setCurrentProjectKey(String key) {
    PSCPublicationModel publicationModel = getModel();

    // Only when v(key) returns true is the state persisted and event 5 sent to the delegates.
    if (publicationModel != null && publicationModel.v(key)) {
      PublicationManager.getInstance().persist();

      DelegateRegistry.getInstance().notifyPublicationEvent(5, this, null);
    }
  }
}
