/*
 * Starts downloading a publication's zip into the app cache unless a request is pending or real
 * progress is already running. When asked to show progress, it first reports 0% and schedules the
 * first simulated tick on the main looper.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import app.bridge.AppHelper;
import app.camera2.CameraUtils;
import app.text.compat.TextViewHelper;

import header.HttpRequest;

import app.util.StringUtils;

import com.google.android.gms.internal.measurement.K1_2;
import com.dratazo.sdk.external.PSCPublication;

public final class DownloadStarter implements Runnable {
    public final Publication publication;
    public final Boolean showProgress;

    public DownloadStarter(Publication publication, Boolean showProgress) {
        this.publication = publication;
        this.showProgress = showProgress;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // This guard makes repeated runs harmless: state 3 means bytes are arriving, and a
        // non-null downloadCall means a request is pending.
        if (publication.state != 3 && publication.downloadCall == null) {
            if (showProgress.booleanValue()) {
                publication.updateProgress(PSCPublication.PSCPublicationDownloadState.Downloading, 0.0f);
                // The handler is created only once; cancelProgressTicks nulls it, which allows a
                // new one here.
                if (publication.tickHandler == null) {
                    // nextFloat is in [0, 1), so the delay runs from 800 to just under 2000; for
                    // example, 0.5 gives (0.6 + 0.8) × 1000 = 1400.
                    long delay = (long) ((((publication.random.nextFloat() * 1.2f) + 0.8f) * 1000.0f));
                    publication.tickHandler = new Handler(Looper.getMainLooper());
                    publication.tickHandler.postDelayed(publication.tickTask, delay);
                }
            }
            String url = CameraUtils.getDataHost() + "/zips/" + publication.projectId;
            String file = StringUtils.concat(new StringBuilder().append(AppHelper.getApplication().getCacheDir().getAbsolutePath()).append("/"), publication.projectId, ".zip");
            TextViewHelper.getArrayPool();
            // The returned call is kept so DownloadCompleteTask can clear it and cancel can abort
            // it.
            publication.downloadCall = K1_2.A().y(new HttpRequest(url, 0), file, new DownloadListener2(this));
        }
    }
}
