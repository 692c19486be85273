/*
 * Handles the module ids that a publication's script core asks for. Ids already in the app cache
 * are subtracted. If none are left, the evaluation task runs at once and the download is finished.
 * Otherwise the missing ids are sent as a JSON request on the download's Publication, and the
 * evaluation task becomes its completion action. Errors fail the download with an Unknown
 * exception.
 */
package app.publication;

import app.bridge.AppExecutors;
import app.bridge.JsonBridge;
import bridge.JsonKeys;
import dispatch.DispatchTask;
import app.download.DownloadStarter;
import app.download.Publication;

import storage.AppContext;

import com.dratazo.sdk.external.PSCException;

import modules.ModuleRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public final class ModuleFetchCallback extends ModuleRequestCallback {

    public final ArrayList moduleIds;
    public final ResourceUrlFetcher task;

    public ModuleFetchCallback(ResourceUrlFetcher task, ArrayList moduleIds) {
        this.task = task;
        this.moduleIds = moduleIds;
    }

    /**
     * The casts of task.source to PublicationDownloadTask hold because ResourceUrlFetcher creates
     * this callback only on its download path.
     */
    @Override
    public final void requestModules(TreeSet paramsArray) {
        // get the ids already in the cache
        @SuppressWarnings("unchecked") TreeSet<String> resultArray = AppContext.getInstance().getCachedIds();
        // Cloned because removeAll below would otherwise strip ids from paramsArray, which the
        // dispatch task still needs in full.
        @SuppressWarnings("unchecked") TreeSet<String> deltaSet = (TreeSet<String>) paramsArray.clone();
        // find the ids that are not in the cache
        deltaSet.removeAll(resultArray);

        // The task gets the full requested set, not only the missing ids.
        DispatchTask evaluationCallback = new DispatchTask(this, 28, paramsArray);
        int len = deltaSet.size();

        // E.g. requesting {a, b} while {a, b, c} is cached leaves an empty delta, so the task runs
        // and the download finishes without any request.
        if (len == 0) {
            // no need to fetch anything
            evaluationCallback.run();
            ((PublicationDownloadTask) this.task.source).callback.finish();
        } else {
            // request the missing modules
            Publication callback = ((PublicationDownloadTask) task.source).callback;
            HashMap request = new HashMap<>();
            request.put("zips", deltaSet);
            callback.jsonPayload = JsonBridge.toJson(request, null);
            // Derived from the payload set just above, so these two lines must keep their order.
            callback.projectId = JsonKeys.keyFor(callback.jsonPayload);
            // Set before the download starts, so the action is in place by the time the download
            // completes.
            callback.completionAction = evaluationCallback;
            AppExecutors.execute(new DownloadStarter(callback, Boolean.TRUE));
        }
    }

    @Override
    public final void onError() {
        // onError receives no detail, so every module request error is reported as Unknown.
        PSCException caught = new PSCException(PSCException.PSCExceptionType.Unknown);
        ((PublicationDownloadTask) this.task.source).callback.fail(caught);
    }
}
