/*
 * Holds one publication download and the operations that end it. The constructor sets state 1;
 * DownloadCompleteTask sets 2 when the server has no archive, and DownloadListener2 sets 3 once
 * bytes arrive. ProgressTicker fakes progress below 70 in states 1 and 2, and updateProgress
 * rescales real progress onto what remains. finish, fail, cancel and reset all remove the project
 * from ProjectRegistry and stop the ticks. extractArchive unpacks the downloaded zip into cache
 * files.
 */
package app.download;

import android.os.Handler;

import app.bridge.AppHelper;
import dispatch.DispatchTask;
import app.io.FileUtils;
import app.text.compat.TextViewHelper;

import analytics.AnalyticsManager;

import listeners.Checks;

import transfer.DownloadCall;

import archive.ArchiveException;

import streams.FileOpener;
import streams.StreamReader;

import policy.ErrorPolicy;

import cleanup.StreamCloser;

import zip.ZipAction;

import registry.ProjectRegistry;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class Publication {
    /**
     * Non-null while a request is pending; DownloadStarter will not start another, and
     * DownloadCompleteTask clears it.
     */
    public DownloadCall downloadCall;
    public ErrorCallback errorCallback;
    public DispatchTask completionAction;
    public Handler tickHandler;
    public Checks listener;
    public String projectId;
    public final boolean cacheable;
    public String projectName;
    public String versionTag;
    public long timestamp;
    public String jsonPayload;
    public PSCPublication.PSCPublicationDownloadState downloadState;
    public int state;
    /**
     * Simulated progress reached before real bytes arrive; once state is 3, updateProgress uses it
     * as the floor.
     */
    public float baseProgress;
    /**
     * Last value sent to the listener; small steps are measured against it.
     */
    public float progress;
    public Random random;
    public final ProgressTicker tickTask = new ProgressTicker(this);
    public final PollTask pollTask = new PollTask(this, 0);
    public Handler pollHandler;

    public Publication(String projectName, String versionTag, long timestamp, boolean cacheable) {
        this.cacheable = cacheable;
        this.projectName = projectName;
        this.versionTag = versionTag;
        this.timestamp = timestamp;
        this.state = 1;
        this.progress = 0f;
        this.downloadState = PSCPublication.PSCPublicationDownloadState.None;
        this.baseProgress = 0f;
        this.random = new Random();
        // random and errorCallback are created here; reset nulls both.
        this.errorCallback = new ErrorCallback(this);
    }

    // Called after download success
    public static void extractArchive(Publication pub, File archiveFile) {

        // Used only in the message of the per-entry ArchiveException.
        ZipAction action = new ZipAction(18);
        ErrorPolicy policy = FileUtils.defaultPolicy;
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(archiveFile);

            for (Enumeration enumeration = zipFile.entries(); enumeration.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();
                InputStream stream = zipFile.getInputStream(entry);
                try {
                    String entryName = entry.getName();
                    // Any raw name with a .. segment is rejected before anything is written; the
                    // IOException becomes an ArchiveException carrying the entry name.
                    checkEntryName(entryName);
                    // matches needs the whole name, so "textures/wood.zip" or "a/extracts/x.zip"
                    // match and are copied without URL-decoding.
                    if (entryName.matches(".*(extracts|textures)\\/(.+)\\.zip")) {
                        // Nested .zip: extract as is
                        String cachedArchivePath = AppHelper.getCachedFilePath(entryName);
                        try {
                            FileUtils.writeToFile(stream, new File(cachedArchivePath), StandardCharsets.UTF_8);
                        } catch (Exception e2) {
                            StreamCloser.close(stream);
                            // On failure the entry is reopened and written again with a null
                            // charset.
                            stream = zipFile.getInputStream(entry);
                            FileUtils.writeToFile(stream, new File(cachedArchivePath), null);
                        }
                        TextViewHelper.getArrayPool();
                    } else {
                        String decodedName = URLDecoder.decode(entryName, "UTF-8");
                        // Checked again after decoding, since percent-encoded dots decode to "..".
                        checkEntryName(decodedName);
                        String extractedFilePath = AppHelper.getCachedFilePath(decodedName);
                        File extractedFile = new File(extractedFilePath);
                        try {
                            try {
                                FileOutputStream fileStream = FileOpener.open(extractedFile);
                                try {
                                    StreamReader.copy(stream, fileStream);
                                } finally {
                                    // The output stream is closed before the input, and each sits
                                    // in a finally, so a failed copy still closes both.
                                    StreamReader.close(fileStream);
                                }
                            } finally {
                                StreamReader.close(stream);
                            }
                            TextViewHelper.getArrayPool();
                        } catch (IOException copyError) {
                            TextViewHelper.getArrayPool();
                            throw copyError;
                        }
                    }
                } catch (IOException e) {
                    throw new ArchiveException(7, "Failed to process zip entry '" + entry.getName() + "' with action " + action, e);
                } finally {
                    // Runs for every entry, including when an ArchiveException is thrown.
                    StreamCloser.close(stream);
                }
            }
        } catch (IOException ioEx) {
            // Failures opening or enumerating the zip are wrapped with code 7.
            throw new ArchiveException(ioEx, 7);
        } finally {
            if (zipFile != null) {
                try {
                    // A close error is swallowed so it cannot replace the extraction outcome.
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void checkEntryName(String name) throws IOException {
        // Splits on both / and \, so "a\..\b" yields the segment "..", while "a..b" stays one
        // allowed segment.
        for (String segment : name.split("[/\\\\]")) {
            if (segment.equals("..")) {
                throw new IOException("Invalid zip entry name: " + name);
            }
        }
    }

    /**
     * With a list, the elements are joined and hashed with AppHelper.md5Hex; an empty join returns
     * null without trying s. Without a list, s followed by j is hashed: "p" and 42 give "p42".
     * Both null give null.
     */
    public static String computeHash(List<String> list, String s, long j) {
        if (list != null) {
            StringBuilder tmp = new StringBuilder();
            for (String eltI : list) {
                tmp.append(eltI);
            }
            if (!tmp.toString().equalsIgnoreCase("")) return AppHelper.md5Hex(tmp.toString());
        } else if (s != null) {
            return AppHelper.md5Hex(s + j);
        }
        return null;
    }

    /**
     * Ticks stop and the registry entry is removed before the listener hears onComplete;
     * unregistering from the fallback AnalyticsManager comes last.
     */
    public final void finish() {
        cancelProgressTicks();
        ProjectRegistry.getInstance().removeProject(projectId);
        this.downloadState = PSCPublication.PSCPublicationDownloadState.Finished;
        if (listener != null) {
            listener.onComplete();
        }
        AnalyticsManager.getFallbackInstance().unregister(this);
    }

    public final void fail(PSCException exception) {
        cancelProgressTicks();
        ProjectRegistry.getInstance().removeProject(projectId);
        // Unlike finish, the download state drops back to None.
        this.downloadState = PSCPublication.PSCPublicationDownloadState.None;
        if (listener != null) {
            listener.onError(exception);
        }
        AnalyticsManager.getFallbackInstance().unregister(this);
    }

    public final void updateProgress(PSCPublication.PSCPublicationDownloadState downloadState, float newProgress) {
        // While the real download runs, map its progress onto the range left after the simulated progress
        if (this.state == 3) {
            // Example: with baseProgress 40, a real 50 becomes 0.6 × 50 + 40 = 70, and 100 stays
            // 100.
            newProgress = (100.0f - this.baseProgress) / 100.0f * newProgress + this.baseProgress;
        }
        boolean tmp;
        // Skip small steps within the same state, unless the download is complete
        tmp = (downloadState == this.downloadState &&
                !(newProgress - this.progress > 0.4) &&
                (newProgress != 100));
        // Stored even when the report is skipped.
        this.downloadState = downloadState;

        if (!tmp) {
            this.progress = newProgress;
            if (this.listener != null) {
                this.listener.onProgress(newProgress);
            }
        }
    }

    /**
     * The pending request is aborted before fail reports CanceledByUser to listener.onError;
     * removeProject runs here and again in fail.
     */
    public final void cancel() {
        ProjectRegistry.getInstance().removeProject(this.projectId);
        if (this.pollHandler != null) {
            this.pollHandler.removeCallbacks(this.pollTask);
            this.pollHandler = null;
        }
        cancelProgressTicks();
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        fail(new PSCException(PSCException.PSCExceptionType.CanceledByUser));
    }

    /**
     * Detaches everything without notifying anyone; downloadCall is only set to null, not
     * cancelled as in cancel.
     */
    public final void reset() {
        if (this.pollHandler != null) {
            this.pollHandler.removeCallbacks(this.pollTask);
            this.pollHandler = null;
        }
        cancelProgressTicks();
        ProjectRegistry.getInstance().removeProject(this.projectId);
        this.downloadCall = null;
        errorCallback = null;
        random = null;
        projectId = null;
        jsonPayload = null;
        projectName = null;
        versionTag = null;
        timestamp = 0;
        completionAction = null;
        listener = null;
    }

    /**
     * Nulling the handler also stops ProgressTicker, which reposts only through a non-null
     * tickHandler, and lets DownloadStarter create a new one.
     */
    public final void cancelProgressTicks() {
        if (this.tickHandler != null) {
            this.tickHandler.removeCallbacks(this.tickTask);
            this.tickHandler = null;
        }
    }
}
