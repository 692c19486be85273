/*
 * Callback that continues a publication load in one of two ways, set by the task that built it. In
 * download mode it asks the publication's script core for the resource URLs of the wanted modules
 * and passes the reply to a ModuleFetchCallback. In update mode it queues a TaskRunner on the main
 * thread. Failures fail the download in the first mode and raise a delegate event in the second,
 * unless the update task is silent. The casts of source hold because each mode is set only by the
 * constructor taking the matching task type.
 */
package app.publication;

import app.bridge.AppExecutors;
import app.bridge.JsonBridge;
import app.tasks.TaskRunner;
import app.viewer.DelegateRegistry;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import java.util.ArrayList;
import java.util.Map;

import callbacks.ResultCallback;
import js.JsCallback;
import text.MessageFormatter;

public final class ResourceUrlFetcher extends ResultCallback {

    /**
     * 0 only from the download-task constructor and 1 only from the update-task one; any nonzero
     * value takes the update path.
     */
    public final int mode;
    public final Runnable source;

    public ResourceUrlFetcher(PublicationDownloadTask task) {
        mode = 0;
        source = task;
        PublicationSession session = task.session;
    }

    public ResourceUrlFetcher(PublicationUpdateTask task) {
        mode = 1;
        source = task;
        PublicationSession session = task.session;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0:
                execute0();
                break;
            default:
                execute1();
                break;
        }
    }

    @Override
    public final void onFailure(PSCException caught) {
        switch (mode) {
            case 0:
                onFailure0(caught);
                break;
            default:
                onFailure1(caught);
                break;
        }
    }

    private void execute0() {
        ArrayList zipArray;
        PublicationDownloadTask task = (PublicationDownloadTask) source;

        // A null or empty moduleIds list leaves zipArray null. Otherwise it is a copy, so clearing
        // it below leaves task.moduleIds intact.
        if (task.moduleIds != null && task.moduleIds.size() > 0) {
            @SuppressWarnings("unchecked") ArrayList oldArray = task.moduleIds;
            zipArray = new ArrayList(oldArray);
        } else {
            zipArray = null;
        }

        boolean preventStealth = task.callback.cacheable;
        PublicationSession session = task.session;

        // Filtering applies only to cacheable downloads that have requested ids and whose settings
        // hold a moduleIds entry. The list is then rebuilt in the settings' order, keeping only
        // ids that were also requested, e.g. request [a, b, c] and settings ids [c, x, a] give [c,
        // a]. A null settings list leaves it empty.
        if (preventStealth && zipArray != null) {
            Map settings = session.settings;

            if (settings != null && settings.containsKey("moduleIds")) {
                @SuppressWarnings("unchecked") ArrayList oldArray = task.moduleIds;
                @SuppressWarnings("unchecked") ArrayList currArray = (ArrayList) session.settings.get("moduleIds");
                zipArray.clear();

                if (currArray != null) {
                    for (Object zip : currArray) {

                        // Entries that are not maps, or that have no string id, are skipped.
                        if (zip instanceof Map) {
                            @SuppressWarnings("unchecked") Map map = (Map) zip;
                            String id = (String) map.get("");

                            if (id != null && oldArray.contains(id)) {
                                zipArray.add(id);
                            }
                        }
                    }
                }
            }
        }

        ViewProxyManager manager = session.manager;
        ModuleFetchCallback fetchCallback = new ModuleFetchCallback(this, zipArray);
        PSCException caught = new PSCException();
        // Serialisation errors are recorded in caught rather than thrown. When its type is
        // GeneratingJSON, the module callback's onError fails the download with Unknown.
        String json = JsonBridge.toJson(zipArray, caught);

        if (caught.getType() == PSCException.PSCExceptionType.GeneratingJSON) {
            caught.getException();
            fetchCallback.onError();
        } else {
            // Calls window.core.getAllResourceUrls in the publication's script runtime, with a
            // JsCallback that wraps fetchCallback.
            manager.evaluateScript(MessageFormatter.format("window.core.getAllResourceUrls(", json, ")"),
                    new JsCallback(0, fetchCallback));
        }
    }

    private void execute1() {
        // Update loads only hand this fetcher to a TaskRunner on the main thread; no task fields
        // are read here.
        AppExecutors.runOnMainThread(new TaskRunner(29, this));
    }

    private void onFailure0(PSCException caught) {
        ((PublicationDownloadTask) source).callback.fail(caught);
    }

    private void onFailure1(PSCException caught) {
        PublicationUpdateTask task = (PublicationUpdateTask) source;
        // silent is the open task's notify flag, so a true value skips event 7 and nothing reports
        // the exception.
        if (!task.silent) {
            PSCPublication publication = task.publication;
            DelegateRegistry.getInstance().notifyPublicationEvent(7, publication, caught);
        }
    }
}
